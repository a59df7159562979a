/*
 * Builds a GetDeviceReportData request whose body is a list of per-device entries, each pairing a
 * device id with the cmd ids to fetch.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceReportDataRequest extends V5BaseRequest {
    List<RequestBody> body = new ArrayList<>();

    public GetDeviceReportDataRequest(int cmdId, List<RequestBody> body) {
        super("GetDeviceReportData", cmdId);
        // Replaces the default empty list, so passing null leaves the body null.
        this.body = body;
    }

    public static class RequestBody {
        List<String> cmd_ids;
        String device_id;

        public void setCmd_ids(List<String> cmd_ids) {
            this.cmd_ids = cmd_ids;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
