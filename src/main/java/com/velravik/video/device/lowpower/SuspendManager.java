/*
 * Counts down to putting a battery device into suspend. One SuspendManager per device id is kept
 * in a static map. Its startTime begins a one-second Timer that lowers count from 120; once the
 * count passes zero, it asks the platform to suspend the device and closes the device's command
 * connection. Calling startTime again resets the count, so repeated calls push the suspend back,
 * and stopTime cancels the countdown. The static suspend and closeAll methods send their requests
 * through RxJava and ignore the results.
 */
package com.velravik.video.device.lowpower;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SuspendManager {

    public static interface TimeCount{
        public void startTime(String deviceId);
    }

    /**
     * Countdown start in seconds; with the per-second ticks in startTime, suspend fires about 121
     * seconds after the last reset.
     */
    private static final int COUNT_DEFAULT = 120;
    /**
     * Device id this manager was created for; startTime looks the device up in DeviceCache by it.
     */
    private String id;
    private int count = COUNT_DEFAULT;
    /**
     * Timer and task are kept in fields so that a repeated startTime reuses them. They are nulled
     * when cancelled because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;

    private SuspendManager(String id) {
        this.id = id;
    }

    private static volatile Map<String, SuspendManager> instances = new HashMap<>();

    /**
     * Returns the one manager for key, creating it on first use. The second null check under the
     * class lock stops two callers from each putting in a new instance.
     */
    public static SuspendManager getInstance(String key) {
        if (instances.get(key) == null) {
            synchronized (SuspendManager.class) {
                if (instances.get(key) == null) {
                    SuspendManager instance = new SuspendManager(key);
                    instances.put(key, instance);
                }
            }
        }
        return instances.get(key);
    }

    /**
     * Asks the device SDK to close every device connection; both the response and any error are
     * ignored.
     */
    public static void closeAll() {
        Velravik.get().getDeviceSdk().command().closeAllConn()
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the suspend level to the platform on an io thread. Only for SuspendLevel.SUSPEND does
     * it also close the device's command connection. The two requests run independently and
     * neither outcome is reported.
     */
    public static void suspend(final Device device, SuspendLevel level) {
        Velravik.get().getSuspendService().setSuspend(1, device.getDeviceId(), level)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<SetSuspendResult>() {
                    @Override
                    public void call(SetSuspendResult result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        if (SuspendLevel.SUSPEND.equals(level)){
            Velravik.get().getDeviceSdk()
                    .command()
                    .closeConn(device.getCmdDeviceInfo())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            //suspend success
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            //suspend failure

                        }
                    });
        }
    }

    public void setCount(int count){
        this.count = count;
    }


    /**
     * Does nothing unless the cached device supports suspend. Otherwise it resets the count to 120
     * and starts the timer if none is running.
     */
    public void startTime(){
        final Device device = DeviceCache.getInstance().getDevice(id);
        if (DeviceFeatureHelper.isSuspend(device)){
            setCount(COUNT_DEFAULT);
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread once per second: the first tick leaves 119, the
                        // 120th leaves 0 and still only logs, and the 121st gives -1 and triggers
                        // suspend.
                        count--;
                        if (count < 0) {
                            suspend(device, SuspendLevel.SUSPEND);
                            // Cancelling and nulling both here lets a later startTime build a
                            // fresh task and timer.
                            timerTask.cancel();
                            timer.cancel();
                            timerTask = null;
                            timer = null;
                            LogUtil.d("suspend", "id: " + id + ", Command end");
                            LogUtil.d("suspend", "id: " + id + ", suspend");
                        }else{
                            LogUtil.d("suspend", "id: " + id + ", Command time : " + count + "s");
                        }
                    }
                };
            }
            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }
    /**
     * Cancels the countdown without resetting count; the next startTime resets it to 120 anyway.
     */
    public void stopTime() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
