/*
 * Turns a merged device message response into a list of DynamicMessage objects, one per body entry
 * and in body order. The constructor hands the response to the PlatformApiResult base and then
 * fills the list through createBy. getResult hands back that same list.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetMergedDevMsgResult extends PlatformApiResult<GetMergedDevMsgResponse> {
    private List<DynamicMessage> result;

    public GetMergedDevMsgResult(GetMergedDevMsgResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgResponse response) {
        // The list is cleared and refilled when createBy runs again, so a second response replaces
        // the first instead of adding to it.
        if (this.result == null) {
            this.result = new ArrayList();
        } else {
            this.result.clear();
        }
        // A null response.body throws NullPointerException; an empty body leaves an empty list.
        Iterator it = response.body.iterator();
        while (it.hasNext()) {
            GetMergedDevMsgResponse.Body body = (GetMergedDevMsgResponse.Body) it.next();
            DynamicMessage dynamicMessage = new DynamicMessage();
            dynamicMessage.msgId = body.msg_id;
            dynamicMessage.pushId = body.push_id;
            dynamicMessage.deviceId = body.device_id;
            dynamicMessage.reporterName = body.reporter_name;
            dynamicMessage.reporterLikeName = body.reporter_like_name;
            dynamicMessage.reporterRemark = body.reporter_remark;
            dynamicMessage.state = body.state;
            dynamicMessage.msgType = body.msg_type;
            dynamicMessage.msgTitle = body.msg_title;
            dynamicMessage.msgBody = body.msg_body;
            // Only a flag of exactly 1 is true, so a flag of 2 gives false; record_flag is
            // converted the same way on the line with hasRecord.
            dynamicMessage.hasAtt = body.att_flag == 1;
            dynamicMessage.attType = body.att_type;
            dynamicMessage.attPath = body.att_path;
            dynamicMessage.hasRecord = body.record_flag == 1;
            dynamicMessage.startTime = body.start_time;
            dynamicMessage.timeLen = body.time_len;
            dynamicMessage.saveSite = body.save_site;
            dynamicMessage.savePath = body.save_path;
            dynamicMessage.createTime = body.create_time;
            dynamicMessage.alarmTime = body.alarm_time;
            dynamicMessage.alarmLevel = body.alarm_level;
            // The raw alarm device id is kept separately from deviceId; both are copied as
            // received.
            dynamicMessage.alarmRawDeviceId = body.alarm_raw_deviceid;
            dynamicMessage.chanNo = body.chan_no;
            this.result.add(dynamicMessage);
        }
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this result.
     */
    public List<DynamicMessage> getResult() {
        return this.result;
    }
}
