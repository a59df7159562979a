/*
 * Connects cloud and SD-card recording screens to a CloudSDControlManager. Requests pass straight
 * through, and results come back through the OnCallbackListener methods. The single view passed in
 * is stored under each of three view interfaces it implements, and every callback checks its own
 * field for null, so a view receives only the callbacks of the interfaces it implements. SD state,
 * record lists and SD playback start are posted to the main thread, while cloud state, cloud state
 * list and cloud playback start reach the view on whatever thread delivers them.
 */
package com.velravik.video.device.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.listener.OnCallbackListener;
import com.velravik.video.device.model.ControlManager;
import com.velravik.video.device.model.impl.CloudSDControlManager;
import com.velravik.video.device.presenter.ICloudAndSDPresenter;
import com.velravik.video.device.view.ICloudAndSdView;
import com.velravik.video.device.view.ICloudSdPlayView;
import com.velravik.video.device.view.ICloudView;
import com.velravik.video.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CloudAndSdPresenter implements OnCallbackListener, ICloudAndSDPresenter {
    ICloudAndSdView iCloudAndSdView;
    ICloudView iCloudView;
    ICloudSdPlayView iCloudSdPlayView;
    ControlManager controlManager;

    public CloudAndSdPresenter(IBaseView iBaseView, VideoDataType dataType) {
        // The three checks are independent, not else-if, so a view implementing several interfaces
        // is stored in several fields; any field left null silently drops its callbacks.
        if (iBaseView instanceof ICloudAndSdView) {
            this.iCloudAndSdView = (ICloudAndSdView) iBaseView;
        }
        if (iBaseView instanceof ICloudView) {
            this.iCloudView = (ICloudView) iBaseView;
        }
        if (iBaseView instanceof ICloudSdPlayView) {
            this.iCloudSdPlayView = (ICloudSdPlayView) iBaseView;
        }
        // The presenter registers itself as the manager's listener, so the manager's results
        // arrive in the on…Callback methods below.
        controlManager = new CloudSDControlManager(dataType);
        controlManager.setOnCallbackListener(this);
    }

    @Override
    public void getCloudStateList(List<Device> devices) {
        controlManager.getCloudStateByList(devices);
    }

    @Override
    public void setData(String id) {
        controlManager.setId(id);
    }

    @Override
    public void getCloudPlayerInfo(long beginTime) {
        controlManager.getCloudRecordPlayInfo(beginTime);
    }

    @Override
    public void getCloudPlayerInfo(long beginTime, int channel) {
        controlManager.getCloudRecordPlayInfo(beginTime, channel);
    }

    @Override
    public void getCloudRecordList(long date_time) {
        controlManager.getCloudRecordList(date_time);
    }

    @Override
    public void getCloudRecordList(long date_time, int channel) {
        controlManager.getCloudRecordList(date_time, channel);
    }

    @Override
    public void getSDPlayerInfo(long beginTime) {
        controlManager.getSDRecordPlayInfo(beginTime);
    }

    @Override
    public void getSDPlayerInfo(long beginTime, int channel) {
        controlManager.getSDRecordPlayInfo(beginTime, channel);
    }

    @Override
    public void getSDRecordList(long date_time, int channel) {
        controlManager.getSDRecordList(date_time, channel);
    }

    @Override
    public void getCloudPlayerInfoByPushMsg(PushMsg pushMsg) {
        controlManager.getCloudRecordPlayInfoByPushMsg(pushMsg);
    }

    @Override
    public void getCloudState() {
        controlManager.getCloudState();
    }

    @Override
    public void getSDState() {
        controlManager.getSdState();
    }

    @Override
    public void getSDRecordList(int year, int month, int day) {
        // The date overloads turn year, month and day into one long with DateTimeUtil.formatDate
        // and then take the same path as the long-based overloads.
        controlManager.getSDRecordList(DateTimeUtil.formatDate(year, month, day));
    }

    @Override
    public void getSDRecordList(int year, int month, int day, int channel) {
        controlManager.getSDRecordList(DateTimeUtil.formatDate(year, month, day), channel);
    }

    /**
     * Only tells the view which date was chosen; no record list is requested here.
     */
    @Override
    public void handleSelectDate(int year, int month, int day) {
        // Uses the same conversion as the date-based record list requests, so the view gets the
        // same value those requests would send.
        long current = DateTimeUtil.formatDate(year, month, day);
        if (iCloudAndSdView != null) {
            iCloudAndSdView.selectDateTime(current);
        }
    }

    @Override
    public void onCloudStateCallback(DeviceCloudInfo cloudInfo) {
        // Runs on the caller's thread with no main-thread post, unlike the SD callbacks.
        if (iCloudAndSdView != null) {
            iCloudAndSdView.showCloudInfo(cloudInfo);
        }
    }

    @Override
    public void onCloudStateListCallback(List<DeviceCloudInfo> deviceList) {
        if (iCloudView != null) {
            iCloudView.showCloudInfoList(deviceList);
        }
    }

    @Override
    public void onSDStateCallback(final GetBaseInfoResponse response) {
        // A new main-looper Handler is made for each post; the null check runs when the Runnable
        // executes, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showSDState(response);
                }
            }
        });
    }

    @Override
    public void onCloudRecordStartCallback(boolean success, int channelNum, CloudRecordDevice cloudDevice) {
        // Failed starts are ignored, so the view hears nothing when success is false.
        if (success && iCloudSdPlayView != null) {
            iCloudSdPlayView.handleCloudStartVideo(cloudDevice, channelNum);
        }

    }

    @Override
    public void onRecordListCallback(final ArrayList<CloudRecordInfo> recordInfoList) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The list is sorted in place inside the posted Runnable, so the caller's list is
                // changed on the main thread, even if no view is there to show it.
                Collections.sort(recordInfoList, new Comparator<CloudRecordInfo>() {
                    @Override
                    public int compare(CloudRecordInfo infoA, CloudRecordInfo infoB) {

                        // Ascending start time through explicit comparisons rather than
                        // subtraction, which could overflow. Example: starts 300, 100, 200 become
                        // 100, 200, 300. Equal starts return 0, and Collections.sort is stable, so
                        // equal entries keep their received order.
                        return infoA.getStartTime() < infoB.getStartTime() ? -1
                                : (infoA.getStartTime() > infoB.getStartTime() ? 1 : 0);
                    }
                });

                if (iCloudAndSdView != null) {
                    iCloudAndSdView.showRecordList(recordInfoList);
                }
            }
        });
    }

    @Override
    public void onSDRecordStartCallback(final SdRecordDevice sdDevice) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (iCloudSdPlayView != null) {
                    iCloudSdPlayView.handleSDStartVideo(sdDevice);
                }
            }
        });
    }

}
