/*
 * Fetches battery levels for devices and pushes them to the view as BatteryStatus lists, by two
 * routes. One route estimates the level from the platform's last report minus standby drain; the
 * other queries the device directly. Both routes repost themselves on a main-thread Handler, every
 * three minutes or a given period, while isLive is true, so onPause ends the repeats and onResume
 * allows them again. Per-device percentages are recorded in qualityMap, which the one-second
 * timers from startTime replay to the view. onPause cancels those timers, and release detaches the
 * view so later results are not shown.
 */
package com.velravik.video.device.lowpower.presenter.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetBatteryStatusRequest;
import com.velravik.sdk.device.service.response.GetBatteryStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.BatteryInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceBatteryStatusResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.device.lowpower.bean.BatteryStatus;
import com.velravik.video.device.lowpower.presenter.IBatteryPresenter;
import com.velravik.video.device.lowpower.view.IBatteryView;
import com.obvetro.h5video.app.VideoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BatteryPresenter implements IBatteryPresenter {

    private IBatteryView iBatteryView;

    /**
     * Per-device one-second TimerTask and its Timer, keyed by device id; startTime fills both maps
     * and onPause empties them.
     */
    private Map<String, TimerTask> stringMap = new HashMap<>();
    private Map<String, Timer> task = new HashMap<>();

    /**
     * Latest clamped percentage per device id, written by handleBatteryQuality and read by the
     * startTime timer tasks.
     */
    private Map<String, Integer> qualityMap = new HashMap<>();
    /**
     * Checked before each delayed repeat; set by the constructor and onResume, cleared by onPause.
     */
    private boolean isLive;

    /**
     * The view is kept only if it implements IBatteryView; otherwise results are still computed
     * but never shown.
     */
    public BatteryPresenter(IBaseView iBaseView){
        if (iBaseView instanceof IBatteryView){
            iBatteryView = (IBatteryView) iBaseView;
        }
        isLive = true;
    }

    @Override
    public void getBatteryStatusFromPlatform(List<String> deviceIdList) {

        // Only devices the cache marks as battery-capable are queried; if none remain, no request
        // is sent.
        List<String> filterIdList = new ArrayList<>();
        for (String id : deviceIdList){
            if (DeviceFeatureHelper.isSupportBattery(DeviceCache.getInstance().getDevice(id))){
                filterIdList.add(id);
            }
        }

        if (filterIdList.size() != 0){
            // The request runs on an io thread and the result is handled on the main thread.
            // Errors are ignored, so a failed request shows nothing and schedules no repeat.
            Velravik.get().getDeviceInfoService().getDeviceBatteryStatus(1001, filterIdList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetDeviceBatteryStatusResult>() {
                        @Override
                        public void call(GetDeviceBatteryStatusResult getDeviceBatteryStatusResult) {
                            calculateCapacity(getDeviceBatteryStatusResult);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Repeat period for both routes: 180000 ms, three minutes.
     */
    private static final int REGULAR_TIME = 3 * 60 * 1000;
    /**
     * Main-looper Handler, so the platform-route repeats run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Recomputes each device's percentage from the same platform result. Because elapsed time
     * keeps growing, each three-minute repeat lowers the estimate without asking the platform
     * again.
     */
    private void calculateCapacity(final GetDeviceBatteryStatusResult getDeviceBatteryStatusResult) {
        Log.d("battery", "calculateCapacity");
        List<BatteryInfo> batteryInfoList = getDeviceBatteryStatusResult.getBatteryInfos();
        List<BatteryStatus> batteryStatusList = new ArrayList<>();
        for (BatteryInfo batteryInfo : batteryInfoList){
            // hours elapsed since the platform last reported the battery state
            float t = (System.currentTimeMillis() - batteryInfo.getUpdateTime()) / 3.6E06F;

            // Estimated charge left: the last reported free capacity minus the standby draw per
            // hour times the hours elapsed.
            float free = batteryInfo.getBatteryFree() - t * batteryInfo.getStandbyPower();

            int quality = 0;

            // A zero battery size leaves the percentage at 0 instead of dividing by zero.
            if (batteryInfo.getBatterySize() != 0){
                // Example: a report two hours old gives t = 2.0; free 5000 minus 2 * 100 standby
                // is 4800, and with size 6000 that is 80. Results below 0 or above 100 are
                // clamped.
                quality = (int) (free * 100 / batteryInfo.getBatterySize());
                if (quality < 0){
                    quality = 0;
                } else if (quality > 100){
                    quality = 100;
                }
            }

            BatteryStatus batteryStatus = new BatteryStatus();
            batteryStatus.setDeviceId(batteryInfo.getDeviceId());
            batteryStatus.setQuality(quality);
            batteryStatus.setStandbyPower(batteryInfo.getStandbyPower());
            batteryStatus.setWorkPower(batteryInfo.getWorkPower());
            batteryStatus.setColor(handleBatteryQuality(batteryInfo.getDeviceId(), quality));
            batteryStatusList.add(batteryStatus);
        }
        if (iBatteryView != null){
            iBatteryView.showBatteryStatus(batteryStatusList);
        }
        // Reposts itself with the same result each period; once isLive is false the pending run
        // does nothing and the chain stops.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isLive)
                    calculateCapacity(getDeviceBatteryStatusResult);
            }
        }, REGULAR_TIME);
    }

    private int getColor(int id){
        return VideoApplication.getInstantce().getResources().getColor(id);
    }

    /**
     * Records the percentage for the device and returns 1, which callers store as the color.
     */
    private int handleBatteryQuality(String deviceId, int quality) {
        qualityMap.put(deviceId, quality);
        return 1;
    }

    /**
     * Creates at most one task and one timer per device id, reusing any already stored, so
     * repeated calls do not add timers. The task sends a one-item list with the recorded
     * percentage every second after a one-second delay.
     */
    private void startTime(final String id) {
        TimerTask timerTask = stringMap.get(id);
        if (timerTask == null) {
            timerTask = new TimerTask() {
                boolean isSet;
                @Override
                public void run() {
                    if (iBatteryView != null) {
                        List<BatteryStatus> list = new ArrayList<BatteryStatus>();
                        BatteryStatus status = new BatteryStatus();
                        status.setQuality(qualityMap.get(id));
                        status.setDeviceId(id);
                        if (isSet) {}
                        isSet = !isSet;
                        list.add(status);
                        iBatteryView.showBatteryStatus(list);
                    }
                }
            };
            stringMap.put(id, timerTask);
        }
        Timer timer = task.get(id);
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, 1000);
            task.put(id, timer);
        }
    }

    /**
     * Cancels the task and timer stored for id, if any.
     */
    private void stopTime(String id){
        if (stringMap != null){
            TimerTask timerTask = stringMap.get(id);
            if (timerTask != null){
                timerTask.cancel();
            }
        }
        if (task != null){
            Timer timer = task.get(id);
            if (timer != null){
                timer.cancel();
            }
        }
    }

    /**
     * Starts the device route with the default three-minute period.
     */
    @Override
    public void getBatteryStatusFromDevice(String key) {
        getBatteryStatusFromDeviceRegular(key, REGULAR_TIME);
    }

    /**
     * Asks the device itself for its battery over the command channel on channel 1, and repeats
     * every timeMillis while isLive holds. A timeMillis of 0 or less gives a single query.
     */
    @Override
    public void getBatteryStatusFromDeviceRegular(final String device_id, final long timeMillis) {
        Device device = DeviceCache.getInstance().getDevice(device_id);
        CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
        GetBatteryStatusRequest request = new GetBatteryStatusRequest();
        request.setChannelNo(1);

        Velravik.get().getDeviceSdk().command()
                .getBatteryStatus(cmdDeviceInfo, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetBatteryStatusResponse>() {
                    @Override
                    public void call(GetBatteryStatusResponse getBatteryStatusResponse) {
                        int quality;
                        Log.d("battery", "success: " + getBatteryStatusResponse.isHas_battery_size());
                        // A zero battery size gives 0; otherwise the percentage is integer
                        // division, e.g. free 37 of size 120 gives 3700 / 120 = 30, then clamped
                        // to 0..100.
                        if (getBatteryStatusResponse.getBattery_size() == 0){
                            quality = 0;
                        } else {
                            quality = getBatteryStatusResponse.getBattery_free()*100/getBatteryStatusResponse.getBattery_size();
                            if (quality < 0){
                                quality = 0;
                            } else if (quality > 100){
                                quality = 100;
                            }
                        }
                        BatteryStatus status = new BatteryStatus();
                        status.setDeviceId(device_id);
                        status.setQuality(quality);
                        // -1 marks work and standby power as not reported by this route.
                        status.setWorkPower(-1);
                        status.setStandbyPower(-1);
                        status.setColor(handleBatteryQuality(device_id, quality));
                        List<BatteryStatus> list = new ArrayList<BatteryStatus>();
                        list.add(status);
                        if (iBatteryView != null){
                            iBatteryView.showBatteryStatus(list);
                        }

                        // Each success posts one delayed run, so calling this twice for one device
                        // runs two polling chains.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isLive && timeMillis > 0){
                                    getBatteryStatusFromDeviceRegular(device_id, timeMillis);
                                }
                            }
                        }, timeMillis);
                    }
                }, new Action1<Throwable>() {
                    // A failure only logs and schedules nothing, so polling for that device ends
                    // until this is called again.
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("battery", "failure");
                    }
                });
    }

    /**
     * Drops the view; running repeats keep computing until onPause clears isLive.
     */
    @Override
    public void release() {
        iBatteryView = null;
    }

    @Override
    public void onResume() {
        // Lets pending delayed repeats continue; chains that already hit a paused check stay
        // stopped.
        isLive = true;
    }

    @Override
    public void onPause() {
        // Clearing isLive stops each repeat chain at its next delayed run. The loops then cancel
        // every Timer and TimerTask and remove them through the iterator, which avoids a
        // ConcurrentModificationException on the map.
        isLive = false;
        if (task != null && task.size() > 0){
            Iterator<String> stringIterator = task.keySet().iterator();
            while (stringIterator.hasNext()){
                Timer timer = task.get(stringIterator.next());
                timer.cancel();
                stringIterator.remove();
            }
        }
        if (stringMap != null && stringMap.size() > 0){
            Iterator<String> stringIterator = stringMap.keySet().iterator();
            while (stringIterator.hasNext()){
                TimerTask timerTask = stringMap.get(stringIterator.next());
                timerTask.cancel();
                stringIterator.remove();
            }
        }

    }
}
