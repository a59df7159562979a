/*
 * Turns a stream-type check response into a map from device id to cloud storage type, built once
 * in createBy from the constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDeviceStreamTypeResult extends PlatformApiResult<CheckDeviceStreamTypeResponse> {
    private Map<String, CloudRecordStorageType> streamType;

    public CheckDeviceStreamTypeResult(CheckDeviceStreamTypeResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(CheckDeviceStreamTypeResponse response) {
        List<CheckDeviceStreamTypeResponse.Body> list = response.body;
        // The map is left null, not empty, when the code is nonzero or the body is null, so
        // callers of the getter must check for null.
        if (response.getCode() == 0 && list != null) {
            this.streamType = new HashMap();
            for (CheckDeviceStreamTypeResponse.Body response2 : list) {
                // is_stream 1 maps to STREAM_STORAGE and any other value maps to FILE_STORAGE; a
                // repeated device id keeps the last entry.
                this.streamType.put(response2.device_id, response2.is_stream == 1 ? CloudRecordStorageType.STREAM_STORAGE : CloudRecordStorageType.FILE_STORAGE);
            }
        }
    }

    public Map<String, CloudRecordStorageType> getCheckDeviceStream() {
        return this.streamType;
    }
}
