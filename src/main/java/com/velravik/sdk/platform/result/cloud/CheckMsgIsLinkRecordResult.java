/*
 * Turns a response into a map from message id to a boolean taken from each entry's is_link value,
 * built in createBy from the constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckMsgIsLinkRecordResult extends PlatformApiResult<CheckMsgIsLinkRecordResponse> {
    private Map<String, Boolean> isLinkRecordMap;

    public CheckMsgIsLinkRecordResult(CheckMsgIsLinkRecordResponse response) {
        super(response);
        createBy(response);
    }

    public void createBy(CheckMsgIsLinkRecordResponse response) {
        List<CheckMsgIsLinkRecordResponse.Body> list = response.body;
        // Without code 0 and a non-null body, the map stays null.
        if (response.getCode() == 0 && list != null) {
            this.isLinkRecordMap = new HashMap();
            for (CheckMsgIsLinkRecordResponse.Body response2 : list) {
                // Any nonzero is_link is true; a repeated message id keeps the last value.
                this.isLinkRecordMap.put(response2.msg_id, response2.is_link != 0);
            }
        }
    }

    public Map<String, Boolean> getIsLinkRecordMap() {
        return this.isLinkRecordMap;
    }
}
