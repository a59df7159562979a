/*
 * Converts a push-message list response into PushMsg objects, filtering by device ownership and
 * share permission. createBy walks response.body and decides, once per instance and from the first
 * item's cached device, whether the messages belong to an owned or a shared device. For a shared
 * device it drops items created before a permission time. Each kept item is copied field by field
 * into a PushMsg, with numeric codes mapped through their enum lookup helpers. Visitor messages
 * are then dropped before the rest are added to the list returned by getMsgs.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetPushMsgListResult extends PlatformApiResult<GetPushMsgListResponse> {

    public GetPushMsgListResult(GetPushMsgListResponse baseResponse) {
        super(baseResponse);
    }

    /**
     * Stays null until createBy sees a non-null body, so getMsgs returns null in that case.
     */
    private List<PushMsg> pushMsgs;
    /**
     * 0 means not yet decided, 1 owned and 2 shared; once it is 1 or 2 it is never recomputed,
     * even by a later createBy call on the same instance.
     */
    private int devOwner = 0;
    /**
     * Lower bound on create_time that is only applied when devOwner is 2.
     */
    private long filterTime = 0;

    @Override
    public void createBy(GetPushMsgListResponse response) {
        if (response.body != null) {
            List<GetPushMsgListResponse.Body> datas = response.body;
            pushMsgs = new ArrayList<>();
            for (GetPushMsgListResponse.Body data : datas) {
                // Only the first item's device_id is looked up, so every item in the response is
                // treated with the same owner type and the same filterTime.
                if (devOwner == 0) {
                    Device device = DeviceCache.getInstance().getDevice(data.device_id);
                    if (DeviceHelper.isMyDevice(device)) {
                        devOwner = 1;
                    } else {
                        devOwner = 2;
                        if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
                            filterTime = DeviceSharePermissionHelper.getAlarmPushPermissionTime(device);
                        } else {
                            // Without alarm push permission the bound is set 10 past the current
                            // time, so any item created before that moment is skipped.
                            filterTime = System.currentTimeMillis() + 10;
                        }
                    }
                }
                // For example, with filterTime 1000 an item with create_time 999 is skipped and
                // one with create_time 1000 is kept.
                if (devOwner == 2 && filterTime > data.create_time) {
                    continue;
                }
                PushMsg msg = new PushMsg();
                msg.setAlarmLevel(AlarmLevel.getAlarmLevel(data.alarm_level));
                msg.setAlarmDeviceId(data.alarm_raw_deviceid);
                msg.setAlarmTime(data.alarm_time);
                msg.setAttPath(data.att_path);
                msg.setAttType(data.att_type);
                msg.setCreateTime(data.create_time);
                msg.setDeviceId(data.device_id);
                msg.setHasAttachment(data.att_flag != 0);
                msg.setHasRecord(data.record_flag != 0);
                msg.setMsgBody(data.msg_body);
                msg.setMsgTitle(data.msg_title);
                msg.setMsgId(String.valueOf(data.msg_id));
                msg.setDoorBellAction(data.state);
                msg.setMsgType(PushMsgType.getMsgType(data.msg_type));
                msg.setPushId(data.push_id);
                msg.setRead(data.read_flag != 0);
                msg.setReporterAcc(data.reporter_name);
                msg.setReporterAccLikeName(data.reporter_like_name);
                msg.setReporterAccRemark(data.reporter_remark);
                msg.setRecordPath(data.save_path);
                msg.setRecordSite(RecordStoreSite.getRecordStoreSite(data.save_site));
                msg.setRecordStartTime(data.start_time);
                msg.setRecordTimeLen(data.time_len);
                msg.setChannel(data.chan_no);
                msg.setMsgStatus(MsgStatus.getMsgStatus(data.msg_status));
                // The visitor check runs only after the message is fully built, and such messages
                // never reach the list.
                if (msg.getMsgType() == PushMsgType.VISITOR) {
                    continue;
                }
                pushMsgs.add(msg);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return pushMsgs;
    }
}
