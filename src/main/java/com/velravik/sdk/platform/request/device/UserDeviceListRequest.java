/*
 * Requests one page of the user's device list; the page number must be 0 or more and the page size
 * at least 1.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * 分页获取用户的设备列表(自有与分享给我的设备)
 */
public class UserDeviceListRequest extends V3BaseRequest {

    public UserDeviceListRequest(int reqId, int page, int pageSize) {
        super("UserDeviceListV3", reqId, page, pageSize);
    }

    @Override
    public boolean verifyParameters() {
        return page >= 0 && page_size > 0;
    }
}
