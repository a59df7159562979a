/*
 * Maps a device message list response into one PushMsg per body, in server order, built in
 * createBy, which the constructor calls. The mapping matches the one in GetDevMsgAbstractResult,
 * except that it also copies the channel number.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResult extends PlatformApiResult<GetDevMsgListResponse> {

    private List<PushMsg> msgs;

    public GetDevMsgListResult(GetDevMsgListResponse result) {
        super(result);
        createBy(result);
    }

    @Override
    public void createBy(GetDevMsgListResponse result) {

        // A null body leaves msgs null, so getMsgs returns null, not an empty list.
        if (result.body != null) {
            List<GetDevMsgListResponse.Body> bodies = result.body;

            msgs = new ArrayList<>();
            for (GetDevMsgListResponse.Body src : bodies) {
                PushMsg dst = new PushMsg();
                // The numeric message id is stored as its decimal string.
                dst.setMsgId(String.valueOf(src.msg_id));
                dst.setPushId(src.push_id);
                dst.setDeviceId(src.device_id);
                dst.setReporterAcc(src.reporter_name);
                dst.setReporterAccLikeName(src.reporter_like_name);
                dst.setReporterAccRemark(src.reporter_remark);
                dst.setDoorBellAction(src.state);
                // Type, record site and alarm level codes pass through their lookup helpers
                // instead of being stored raw.
                dst.setMsgType(PushMsgType.getMsgType(src.msg_type));
                dst.setMsgTitle(src.msg_title);
                dst.setMsgBody(src.msg_body);
                // Flags become booleans by a non-zero test, so any non-zero value, not only 1,
                // counts as set.
                dst.setHasAttachment(src.att_flag != 0);
                dst.setAttType(src.att_type);
                dst.setAttPath(src.att_path);
                dst.setHasRecord(src.record_flag != 0);
                dst.setRecordStartTime(src.start_time);
                dst.setRecordTimeLen(src.time_len);
                dst.setRecordSite(RecordStoreSite.getRecordStoreSite(src.save_site));
                dst.setRecordPath(src.save_path);
                dst.setCreateTime(src.create_time);		//!!!消息创建时间
                dst.setAlarmTime(src.alarm_time); 		//!!!警报时间
                dst.setAlarmLevel(AlarmLevel.getAlarmLevel(src.alarm_level));
                dst.setAlarmDeviceId(src.alarm_raw_deviceid);
                // The channel is set here but not by the summary mapping.
                dst.setChannel(src.chan_no);
                msgs.add(dst);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
