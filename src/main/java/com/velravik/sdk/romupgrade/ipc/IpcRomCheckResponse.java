package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class IpcRomCheckResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        // RomStatus的值
        public int rom_status;
        public String cur_rom_ver;
        public String new_rom_ver;
        public String change_log;
        public String down_url;
        public String rom_md5;
    }
}
