/*
 * Loads a device's warning messages and hands them to the message view. checkCloudInfo first
 * decides whether the device has open cloud service and stores the answer in hasOpenedCloud. Every
 * path through it then calls loadWarningMessage. That call fetches a page of pushes, turns each
 * non-visitor push into a WarningMessage stamped with the flag, sorts them newest first and
 * delivers the list on the main thread. Calling loadWarningMessage directly uses whatever flag the
 * last check left, which is false before any check.
 */
package com.velravik.video.message.presenter;

import android.content.Context;
import android.content.res.Resources;

import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.device.util.CloudHelper;
import com.velravik.video.cloud.model.CloudDetailState;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.constant.AchieveType;
import com.velravik.video.message.model.WarningMessage;
import com.velravik.video.message.model.WarningMessageManager;
import com.velravik.video.message.view.DeviceMsgView;
import com.obvetro.h5video.app.R;
import com.obvetro.h5video.app.VideoApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;
import rx.schedulers.Schedulers;

public class DeviceMsgPresenterImpl implements DeviceMsgPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive. Every callback checks get()
     * for null before using it.
     */
    private WeakReference<DeviceMsgView> viewInterface;
    private WarningMessageManager dataManager;
    private Context context;
    /**
     * Written by checkCloudInfo just before it loads messages and copied into each message built
     * afterwards. It stays false until a check completes.
     */
    private boolean hasOpenedCloud;

    public DeviceMsgPresenterImpl(DeviceMsgView view, Context context) {
        this.viewInterface = new WeakReference<>(view);
        dataManager = WarningMessageManager.getInstance();
        this.context = context;
    }

    /**
     * Copies the push id and create time into the base fields, so equality and the newest-first
     * sort work on the pushed data. The title is the text from getWarnMsgDesc.
     */
    private WarningMessage buildWarningMessage(PushMsg msg) {
        WarningMessage warn = new WarningMessage();
        warn.setPushMsg(msg);
        warn.setId(msg.getPushId());
        warn.setUtcTime(msg.getCreateTime());
        warn.setDeviceId(msg.getDeviceId());
        StringBuilder warnDesc = new StringBuilder();
        String desc = getWarnMsgDesc(msg);
        warnDesc.append(desc);
        warn.setMsgTitle(warnDesc.toString());
        // The flag is read when the response is mapped, not when the request was sent.
        warn.setCloudOpened(hasOpenedCloud);
        return warn;
    }

    /**
     * Static, and reads strings through the application's resources rather than the stored
     * context, so it needs no presenter instance. It covers more push types than
     * WarningMessageType. A null type, or any type without a case such as VISITOR, gets the
     * generic 'other' label.
     */
    public static String getWarnMsgDesc(PushMsg pushMsg) {
        Resources r = VideoApplication.getInstantce().getResources();
        StringBuilder warnDesc = new StringBuilder();
        // A switch on a null enum would throw NullPointerException, so a null type is handled in
        // the else branch instead.
        if (pushMsg.getMsgType() != null) {
            switch (pushMsg.getMsgType()) {
                case MOTION:
                    warnDesc.append(r.getString(R.string.warn_message_motion));
                    break;
                case SOUND:
                    warnDesc.append(r.getString(R.string.warn_message_sound));
                    break;
                case INFRARED:
                    warnDesc.append(r.getString(R.string.warn_message_infrared));
                    break;
                case OTHER:
                    warnDesc.append(r.getString(R.string.warn_message_other));
                    break;
                case HUMAM_INDUCTION:
                    warnDesc.append(r.getString(R.string.warn_message_human_induction));
                    break;
                case SMOKE_DETECTOR:
                    warnDesc.append(r.getString(R.string.warn_message_smoke));
                    break;
                case DOOR_MAGNETIC_OPEN:
                    warnDesc.append(r.getString(R.string.warn_message_menci_open));
                    break;
                case GLASS_BROKEN:
                    warnDesc.append(r.getString(R.string.warn_message_glass_broken));
                    break;
                case DOOR_BELL_PUSH:
                    // An answered press puts the reporter name from getReporterAccLikeName before
                    // the label, joined by a space. Any other action, null included, reads as a
                    // missed call.
                    if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                        warnDesc.append(pushMsg.getReporterAccLikeName()).append(" ").append(r.getString(R.string.warn_message_answered));
                    } else {
                        warnDesc.append(r.getString(R.string.warn_message_missed_call));
                    }
                    break;
                case LOW_BATTERY:
                    warnDesc.append(r.getString(R.string.warn_message_low_battery));
                    break;
                case PASSWD_INCORRECT:
                    warnDesc.append(r.getString(R.string.warn_message_wrong_password));
                    break;
                case SOS:
                    warnDesc.append(r.getString(R.string.warn_message_sos));
                    break;
                case WATERLOGGING:
                    warnDesc.append(r.getString(R.string.warn_message_water_stains));
                    break;
                case DEV_OFFLINE:
                    warnDesc.append(r.getString(R.string.warn_message_offline));
                    break;
                case DEV_ONLINE:
                    warnDesc.append(r.getString(R.string.warn_message_online));
                    break;
                case BATTERY_POWERED:
                    warnDesc.append(r.getString(R.string.warn_message_battery_powered));
                    break;
                case SENSOR_DETECT:
                    warnDesc.append(r.getString(R.string.warn_message_sensor));
                    break;
                case VLOST:
                    warnDesc.append(r.getString(R.string.warn_message_video_lost));
                    break;
                case VMASK:
                    warnDesc.append(r.getString(R.string.warn_message_video_block));
                    break;
                case DISKFULL:
                    warnDesc.append(r.getString(R.string.warn_message_disk_full));
                    break;
                case DISKERR:
                    warnDesc.append(r.getString(R.string.warn_message_disk_error));
                    break;
                case DISK_NO_FORMAT:
                    warnDesc.append(r.getString(R.string.warn_message_disk_not_formatted));
                    break;
                case GARAGE_DOOR_TOGGLE:
                    warnDesc.append(r.getString(R.string.warn_message_garage_state_change));
                    break;
                case GARAGE_DOOR_CLOSE:
                    warnDesc.append(r.getString(R.string.warn_message_garage_close));
                    break;
                case GARAGE_DOOR_OPEN:
                    warnDesc.append(r.getString(R.string.warn_message_garage_open));
                    break;
                case SYSTEM:
                    warnDesc.append(r.getString(R.string.warn_message_device_sys_msg));
                    break;
                case DOOR_MAGNETIC_CLOSE:
                    warnDesc.append(r.getString(R.string.warn_message_menci_close));
                    break;
                case SENSOR_BELL_PUSH:
                    warnDesc.append(r.getString(R.string.warn_message_sensorbell_press));
                    break;
                default:
                    warnDesc.append(r.getString(R.string.warn_message_other));
                    break;
            }
        } else {
            warnDesc.append(r.getString(R.string.warn_message_other));
        }
        return warnDesc.toString();
    }

    @Override
    public void checkCloudInfo(final String device_id) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (DeviceHelper.isVideoDevice(device)) {
            //云服务信息与免费云服务状态都返回后再加载消息列表
            Observable.zip(CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY), CloudService.getInstance().getFreeServiceState(333),
                    new Func2<DeviceCloudInfo, GetFreeServiceStateResult, WrapDeviceCloudInfo>() {
                        @Override
                        public WrapDeviceCloudInfo call(DeviceCloudInfo deviceCloudInfo, GetFreeServiceStateResult getFreeServiceStateResult) {
                            // zip emits only after both requests have produced a value, and either
                            // one failing sends control to the error handler.
                            // freeCloudServiceAvailable is true exactly when the returned state is
                            // 0.
                            return new WrapDeviceCloudInfo(deviceCloudInfo, getFreeServiceStateResult.getState() == 0);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WrapDeviceCloudInfo>() {
                        @Override
                        public void call(WrapDeviceCloudInfo deviceCloudInfo) {
                            // Cloud counts as open only for OPENED_NORMAL and NEAR_EXPIRE. Any
                            // other state, including a null state, leaves the flag false.
                            DeviceMsgPresenterImpl.this.hasOpenedCloud = Arrays.asList
                                    (CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE).contains(deviceCloudInfo
                                    .deviceCloudInfo.getCloudState());
                            //加载消息
                            loadWarningMessage(device_id, System.currentTimeMillis() + 600000, 30);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // A failure of either cloud request is not reported to the view.
                            // Messages still load, with cloud treated as closed.
                            DeviceMsgPresenterImpl.this.hasOpenedCloud = false;
                            //加载消息
                            loadWarningMessage(device_id, System.currentTimeMillis() + 600000, 30);
                        }
                    });
        } else {
            // No network round trip happens here, so loading starts synchronously on the calling
            // thread.
            this.hasOpenedCloud = false;
            //加载消息
            loadWarningMessage(device_id, System.currentTimeMillis() + 600000, 30);
        }
    }

    @Override
    public void loadWarningMessage(String deviceId, long to_created_at, int cnt) {
        // observeOn comes before map, so converting the response, including the resource lookups
        // in getWarnMsgDesc, runs on the main thread. No subscribeOn is applied in this method.
        dataManager.getMessageListFromApi(71, deviceId, to_created_at, cnt)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<GetPushMsgListResult, List<WarningMessage>>() {
                    @Override
                    public List<WarningMessage> call(GetPushMsgListResult getPushMsgListResult) {
                        List<WarningMessage> warningMessageList = new ArrayList<>();
                        // A null result or a null message list produces an empty list rather than
                        // an error, so the view still receives a list.
                        if (getPushMsgListResult != null && getPushMsgListResult.getMsgs() != null) {
                            for (PushMsg pushMsg : getPushMsgListResult.getMsgs()) {
                                // Visitor pushes are dropped, so a page fetched with cnt 30 can
                                // deliver fewer than 30 messages.
                                if (pushMsg.getMsgType() != PushMsgType.VISITOR) {
                                    WarningMessage warn = buildWarningMessage(pushMsg);
                                    warningMessageList.add(warn);
                                }
                            }
                        }
                        // Sorts with AbstractMessage.compareTo, newest first: times 1000, 3000 and
                        // 2000 come out as 3000, 2000 and 1000.
                        Collections.sort(warningMessageList);
                        return warningMessageList;
                    }
                })
                .subscribe(new Action1<List<WarningMessage>>() {
                    @Override
                    public void call(List<WarningMessage> warningMessages) {
                        // The view may have been collected while the request was running, in which
                        // case the result is discarded.
                        if (viewInterface.get() != null) {
                            viewInterface.get().onLoadWarningMessage(warningMessages);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (viewInterface.get() != null) {
                            // Only the throwable's message is passed on, and that message may be
                            // null.
                            viewInterface.get().onHandleFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Pairs the two zipped results so the subscriber receives a single value. Its fields are
     * public and can be changed after construction.
     */
    public static class WrapDeviceCloudInfo {
        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }

        public DeviceCloudInfo deviceCloudInfo;
        public boolean freeCloudServiceAvailable;
    }
}
