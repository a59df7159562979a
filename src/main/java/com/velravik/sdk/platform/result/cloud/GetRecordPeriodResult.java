/*
 * Reads the first body entry's is_existed flags into a boolean array, with one slot per flag in
 * the same order.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;

import java.util.List;

public class GetRecordPeriodResult extends PlatformApiResult<GetRecordPeriodResponse> {

    private boolean[] recordExisted;

    public GetRecordPeriodResult(GetRecordPeriodResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetRecordPeriodResponse response) {
        // An empty or null body leaves the result null.
        if (null == response.body || response.body.isEmpty()) {
            return;
        }
        // No response code is checked here, unlike the sibling results, and only the first body
        // entry is read.
        List<Integer> list = response.body.get(0).is_existed;
        if (null != list && list.size() > 0) {
            recordExisted = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Only a value of exactly 1 counts as recorded, so flags [1, 0, 2] become [true,
                // false, false].
                recordExisted[i] = list.get(i) == 1;
            }
        }
    }

    public boolean[] getResult() {
        return recordExisted;
    }
}
