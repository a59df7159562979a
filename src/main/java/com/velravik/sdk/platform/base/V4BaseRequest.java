/*
 * Base for API4 requests that stamps each request with the builder's enterprise code and the API
 * type number, on top of the common BaseRequest fields.
 */
package com.velravik.sdk.platform.base;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.base.ApiType;

public abstract class V4BaseRequest extends BaseRequest {
    public String core_code;

    public int app_core;

    public V4BaseRequest(String cmd) {
        this(cmd, 0);
    }

    public V4BaseRequest(String cmd, int request_id) {
        this(cmd, request_id, 0, 0);
    }

    public V4BaseRequest(String cmd, int request_id, int page) {
        this(cmd, request_id, page, 0);
    }

    public V4BaseRequest(String cmd, int request_id, int page, int page_size) {
        super(cmd, request_id, page, page_size);
        core_code = Velravik.get().getBuilder().getEnterpriseCode();
        ApiType apiType = Velravik.get().getBuilder().getApiType();
        // Without a configured API type, app_core keeps its default of 0.
        if (apiType != null) {
            app_core = apiType.getNum();
        }
    }
}
