/*
 * Builds a list of PayWebServer entries from each body entry's server, port and path, one per
 * entry and in response order; the constructor calls createBy right after the base constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取云付费站点列表返回结果
 */
public class GetPayWebServersResult extends PlatformApiResult<GetPayWebServersResponse> {

    private List<PayWebServer> mPayWebServerList;

    public GetPayWebServersResult(GetPayWebServersResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * 装配数据
     * @param response
     */
    @Override
    public void createBy(GetPayWebServersResponse response) {
        List<GetPayWebServersResponse.Body> bodyList = response.body;
        // A nonzero code or a null body leaves the list null, while an empty body yields an empty
        // list, so callers must tell these two cases apart.
        if (response.getCode() == 0 && bodyList != null) {
            mPayWebServerList = new ArrayList<PayWebServer>();
            PayWebServer payWebServer;
            for (GetPayWebServersResponse.Body body : bodyList) {
                payWebServer = new PayWebServer(body.server, body.port, body.path);
                mPayWebServerList.add(payWebServer);
            }
        }
    }

    /**
     * 云付费站点列表
     *
     * @return
     */
    public List<PayWebServer> getPayWebServersList() {
        // Returns the stored list itself, so changes made by the caller show up here.
        return mPayWebServerList;
    }
}
