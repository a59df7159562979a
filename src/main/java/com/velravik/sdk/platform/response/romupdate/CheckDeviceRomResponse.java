/*
 * Holds firmware check results, one Body per device with current and available versions, status,
 * change log, download url and md5.
 */
package com.velravik.sdk.platform.response.romupdate;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class CheckDeviceRomResponse extends BaseResponse {
    public List<Body> body;

    public static class Body {
        public String device_id;
        public String rom_cur_ver;
        public String rom_ver;
        // 1: 有新版本
        public int rom_status;
        public String change_log;
        public String down_url;
        public String rom_md5;
        public long create_time;
    }
}
