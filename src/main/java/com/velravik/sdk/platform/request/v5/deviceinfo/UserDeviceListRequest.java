/*
 * Builds ListAllDevice with no Body. The paging values go into the page and page_size fields
 * inherited from V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for one page of the devices bound or shared to the account; the paging goes in the base
 * request's page and page_size.
 */
public class UserDeviceListRequest extends V5BaseRequest {

    public UserDeviceListRequest(int cmdId, int page, int pageSize) {
        super("ListAllDevice", cmdId);
        this.page = page;
        this.page_size = pageSize;
    }

    @Override
    public boolean verifyParameters() {
        // Zero passes for both fields and negatives fail: page 0 with size 20 passes, page -1 does
        // not.
        return page >= 0 && page_size >= 0;
    }
}
