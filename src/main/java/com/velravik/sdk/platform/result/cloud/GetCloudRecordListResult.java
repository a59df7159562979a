/*
 * Converts a user device record list response into a list of CloudRecord objects, one per body
 * entry and in the same order. Each copies device, channel, start time and length, and converts
 * the record type code.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetCloudRecordListResult extends PlatformApiResult<UserDeviceRecordListResponse> {
    private List<CloudRecord> list;

    public GetCloudRecordListResult(UserDeviceRecordListResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(UserDeviceRecordListResponse response) {
        List<UserDeviceRecordListResponse.Body> bodyList = response.body;
        // A nonzero code or a null body leaves the list null rather than empty.
        if (response.getCode() == 0 && bodyList != null) {
            this.list = new ArrayList();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                UserDeviceRecordListResponse.Body body = (UserDeviceRecordListResponse.Body) it.next();
                CloudRecord cloudRecord = new CloudRecord();
                cloudRecord.setDeviceId(body.device_id);
                cloudRecord.setChannel(body.chan_no);
                cloudRecord.setStartTime(body.start_time);
                cloudRecord.setLength(body.time_len);
                // The raw record_type code is turned into a CloudRecordType by that type's own
                // lookup; the other fields are copied unchanged.
                cloudRecord.setType(CloudRecordType.getCloudRecordType(body.record_type));
                this.list.add(cloudRecord);
            }
        }
    }

    /**
     * Returns the list field itself, so changes made by the caller are seen by later calls.
     */
    public List<CloudRecord> getCloudRecordList() {
        return this.list;
    }
}
