/*
 * Narrows the v5 report-data request to one device and one command by building its one-entry body
 * list before the parent constructor is called.
 */
package com.velravik.sdk.platform.request.iotdevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取设备通过report通道上报的某一指令的数据，即只查询一个设备一条指令的
 * {@link com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest}
 */
public class GetDeviceReportDataRequest extends com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest {

    public GetDeviceReportDataRequest(int requestId, String deviceId, String cmdId) {
        super(requestId, createBody(deviceId, cmdId));
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists; a null
     * cmdId still becomes a one-element list holding null.
     */
    private static List<RequestBody> createBody(String deviceId, String cmdId) {
        RequestBody requestBody = new RequestBody();
        requestBody.setDevice_id(deviceId);
        List<String> cmdIds = new ArrayList<>();
        cmdIds.add(cmdId);
        requestBody.setCmd_ids(cmdIds);
        List<RequestBody> body = new ArrayList<>();
        body.add(requestBody);
        return body;
    }
}
