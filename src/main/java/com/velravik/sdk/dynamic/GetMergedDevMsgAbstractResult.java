/*
 * Turns a merged device message abstract response into a list of DynamicAbstract objects, one per
 * body entry and in body order. The constructor hands the response to the PlatformApiResult base
 * and then fills the list through createBy. getResult returns that list.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetMergedDevMsgAbstractResult extends PlatformApiResult<GetMergedDevMsgAbstractResponse> {
    private List<DynamicAbstract> result;

    public GetMergedDevMsgAbstractResult(GetMergedDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgAbstractResponse response) {
        // The list is reused when createBy runs again, so a second call replaces the entries
        // instead of appending, and any list already returned by getResult sees the change.
        if (this.result == null) {
            this.result = new ArrayList();
        } else {
            this.result.clear();
        }
        // response.body must not be null; an empty body leaves an empty list.
        Iterator it = response.body.iterator();
        while (it.hasNext()) {
            GetMergedDevMsgAbstractResponse.Body body = (GetMergedDevMsgAbstractResponse.Body) it.next();
            DynamicAbstract dynamicAbstract = new DynamicAbstract();
            dynamicAbstract.mergeId = body.merge_id;
            dynamicAbstract.deviceId = body.device_id;
            dynamicAbstract.msgType = body.msg_type;
            dynamicAbstract.mergeTime = body.merge_time;
            dynamicAbstract.msgCount = body.msg_count;
            // Only a flag of exactly 1 counts as true; 0, 2 or any other value gives false.
            dynamicAbstract.hasAtt = body.att_flag == 1;
            dynamicAbstract.attPath = body.att_path;
            dynamicAbstract.hasRecord = body.record_flag == 1;
            dynamicAbstract.recordPath = body.save_path;
            // save_path becomes recordPath, and time_len is stored as offset.
            dynamicAbstract.offset = body.time_len;
            dynamicAbstract.chanNo = body.chan_no;
            this.result.add(dynamicAbstract);
        }
    }

    public List<DynamicAbstract> getResult() {
        return this.result;
    }
}
