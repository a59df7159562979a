/*
 * Turns a per-device message summary response into three parallel lists: the latest message of
 * each device as a PushMsg, its unread count and its device id. The constructor calls createBy,
 * which walks each body and checks it with needFilterLastMsg against the device cache and
 * share-permission helpers. Each body that passes is mapped with msgInfo2PushMsg. Index i in every
 * list refers to the same device, so the three lists must stay in step.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    private List<String> deviceIdList;
    private List<PushMsg> msgs;
    private List<Integer> unreadCountList;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse result) {
        super(result);
        createBy(result);
    }

    /**
     * Copies one server message into a PushMsg field by field. Numeric flags become booleans by a
     * non-zero test, and the type, record site and alarm level codes go through their lookup
     * helpers.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msg) {
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMsgId(String.valueOf(msg.msg_id));
        pushMsg.setPushId(msg.push_id);
        pushMsg.setDeviceId(msg.device_id);
        pushMsg.setReporterAcc(msg.reporter_name);
        pushMsg.setReporterAccLikeName(msg.reporter_like_name);
        pushMsg.setReporterAccRemark(msg.reporter_remark);
        pushMsg.setDoorBellAction(msg.state);
        pushMsg.setMsgType(PushMsgType.getMsgType(msg.msg_type));
        pushMsg.setMsgTitle(msg.msg_title);
        pushMsg.setMsgBody(msg.msg_body);
        pushMsg.setHasAttachment(msg.att_flag != 0);
        pushMsg.setAttType(msg.att_type);
        pushMsg.setAttPath(msg.att_path);
        pushMsg.setHasRecord(msg.record_flag != 0);
        pushMsg.setRecordStartTime(msg.start_time);
        pushMsg.setRecordTimeLen(msg.time_len);
        pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(msg.save_site));
        pushMsg.setRecordPath(msg.save_path);
        pushMsg.setCreateTime(msg.create_time);
        pushMsg.setAlarmTime(msg.alarm_time);
        pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.alarm_level));
        pushMsg.setAlarmDeviceId(msg.alarm_raw_deviceid);
        return pushMsg;
    }

    /**
     * Decides whether a device's summary is hidden. Devices that DeviceHelper counts as the user's
     * own are kept. Shared devices are kept only when alarm-push permission is given and its time
     * is not later than the last message's create time. Every other device is dropped.
     */
    private boolean needFilterLastMsg(GetDevMsgAbstractResponse.Body body) {

        if (body == null) return false;

        String deviceId = body.device_id;
        Device device = DeviceCache.getInstance().getDevice(deviceId);

        if (DeviceHelper.isMyDevice(device)) return false;

        if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {

            //如果有权限，但是权限时间大于最后一条摘要, 则还是需要过滤
            if (DeviceSharePermissionHelper.getAlarmPushPermissionTime(device) > body.last_msg.create_time) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse result) {

        // With no body, the three lists stay null rather than empty.
        if (result.body != null) {
            msgs = new ArrayList<>();//摘要列表
            unreadCountList = new ArrayList<>(); //未读消息数列表
            deviceIdList = new ArrayList<>(); //从服务器返回的设备列表中 剔除callee设备且权限不足 剩下的设备列表
            for (GetDevMsgAbstractResponse.Body body : result.body) {
                // Skipping before any add keeps the three lists aligned by index.
                if (needFilterLastMsg(body)) continue;
                msgs.add(msgInfo2PushMsg(body.last_msg));
                unreadCountList.add(body.unread_count);
                deviceIdList.add(body.device_id);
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
