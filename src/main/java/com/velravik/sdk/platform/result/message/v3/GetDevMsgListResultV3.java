/*
 * Converts a device message list response into PushMsg objects, one per body entry, in response
 * order. The field mapping matches the summary result's converter, with the channel number as an
 * extra field. Flags become booleans, and the type, site and alarm level codes go through their
 * enum lookups.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResultV3 extends PlatformApiResult<GetDevMsgListResponseV3> {
    public GetDevMsgListResultV3(GetDevMsgListResponseV3 response) {
        super(response);
    }

    /**
     * Null until createBy runs with a non-null body; an empty body gives an empty list.
     */
    private List<PushMsg> msgs;

    @Override
    public void createBy(GetDevMsgListResponseV3 response) {
        if (response.body != null) {
            List<GetDevMsgListResponseV3.Body> body = response.body;
            msgs = new ArrayList<>();
            for (GetDevMsgListResponseV3.Body children : body) {
                PushMsg msg = new PushMsg();
                // The numeric msg_id is kept as text, so 42 becomes "42".
                msg.setMsgId(String.valueOf(children.msg_id));
                msg.setPushId(children.push_id);
                msg.setDeviceId(children.device_id);
                msg.setReporterAcc(children.reporter_name);
                msg.setReporterAccLikeName(children.reporter_like_name);
                msg.setReporterAccRemark(children.reporter_remark);
                msg.setDoorBellAction(children.state);
                msg.setMsgType(PushMsgType.getMsgType(children.msg_type));
                msg.setMsgTitle(children.msg_title);
                msg.setMsgBody(children.msg_body);
                // Any nonzero flag means present; only 0 means absent.
                msg.setHasAttachment(children.att_flag != 0);
                msg.setAttType(children.att_type);
                msg.setAttPath(children.att_path);
                msg.setHasRecord(children.record_flag != 0);
                msg.setRecordStartTime(children.start_time);
                msg.setRecordTimeLen(children.time_len);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(children.save_site));
                msg.setRecordPath(children.save_path);
                // create_time is copied as received, with no seconds-to-milliseconds scaling of
                // the kind the family member result applies.
                msg.setCreateTime(children.create_time);
                msg.setAlarmTime(children.alarm_time);
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(children.alarm_level));
                msg.setAlarmDeviceId(children.alarm_raw_deviceid);
                // chan_no is the one field set here that the summary result's converter does not
                // set.
                msg.setChannel(children.chan_no);
                msgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs(){
        return msgs;
    }
}
