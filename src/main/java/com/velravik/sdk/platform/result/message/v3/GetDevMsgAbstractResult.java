/*
 * Converts a per-device message summary response into three parallel lists: each body entry's
 * device id, its unread count and its last message mapped to a PushMsg. createBy adds to all three
 * lists together in one loop, so the same index in each list describes the same device. The
 * constructor calls createBy itself right after the base constructor, so parsing happens during
 * construction. msgInfo2PushMsg does the field-by-field conversion, turning flags into booleans
 * and codes into their enum lookups.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    /**
     * Index-aligned with unreadCountList and msgs.
     */
    private List<String> deviceIdList;

    private List<Integer> unreadCountList;

    private List<PushMsg> msgs;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * 将平台接口返回的MsgInfo转换为PushMsg
     *
     * @param msgInfo 平台接口返回的MsgInfo
     * @return 推送消息PushMsg
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
        PushMsg msg = new PushMsg();
        // The numeric msg_id is stored as its string form, so 42 becomes "42".
        msg.setMsgId(String.valueOf(msgInfo.msg_id));
        msg.setPushId(msgInfo.push_id);
        msg.setDeviceId(msgInfo.device_id);
        msg.setReporterAcc(msgInfo.reporter_name);
        msg.setReporterAccLikeName(msgInfo.reporter_like_name);
        msg.setReporterAccRemark(msgInfo.reporter_remark);
        msg.setDoorBellAction(msgInfo.state);
        msg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));
        msg.setMsgTitle(msgInfo.msg_title);
        msg.setMsgBody(msgInfo.msg_body);
        // Any nonzero attachment or record flag counts as true, not only 1.
        msg.setHasAttachment(msgInfo.att_flag != 0);
        msg.setAttType(msgInfo.att_type);
        msg.setAttPath(msgInfo.att_path);
        msg.setHasRecord(msgInfo.record_flag != 0);
        msg.setRecordStartTime(msgInfo.start_time);
        msg.setRecordTimeLen(msgInfo.time_len);
        msg.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
        msg.setRecordPath(msgInfo.save_path);
        msg.setCreateTime(msgInfo.create_time);
        msg.setAlarmTime(msgInfo.alarm_time);
        msg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));
        msg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);
        return msg;
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse response) {
        // With a null body all three lists stay null, and the getters then return null.
        if (response.body != null) {
            List<GetDevMsgAbstractResponse.Body> body = response.body;
            msgs = new ArrayList<>();
            unreadCountList = new ArrayList<>();
            deviceIdList = new ArrayList<>();
            for (GetDevMsgAbstractResponse.Body children : body) {
                // Each entry adds exactly one element to each list, so the three lists always have
                // the same length.
                msgs.add(msgInfo2PushMsg(children.last_msg));
                unreadCountList.add(children.unread_count);
                deviceIdList.add(children.device_id);
            }
        }
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }
    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    public List<Integer> getUnreadCountList() {
        return unreadCountList;
    }
}
