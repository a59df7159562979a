/*
 * Reply to IpcRomDownload, carrying only the id of the addressed device.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.platform.base.BaseResponse;

public class IpcRomDownloadResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public String device_id;
    }
}
