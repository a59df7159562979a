/*
 * Keeps one RawDataProcessor per device and playback category in a process-wide singleton, and
 * routes play, stop, record and monitor requests to it. playDevice creates or reuses the processor
 * under a key built from the device id and category, then starts it. Except for cloud playback, it
 * also registers the processor's video callback with the SDK dispatcher so raw frames reach it.
 * stopPlayDevice reverses this and removes the cache entry. The per-device methods act on every
 * cached processor whose key contains the given id, so one call can reach the live, cloud and
 * SD-card processors of the same device.
 */
package com.velravik.video.controller;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.constant.Category;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class DevicePlayHelper {

    public static final String TAG = "DevicePlayHelper";
    /**
     * A concurrent map, so play and stop calls on different threads can share it, and iterating
     * its key set does not throw on concurrent changes.
     */
    private ConcurrentHashMap<String, RawDataProcessor> mProcessorCache;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private volatile static DevicePlayHelper mInstance = null;

    private DevicePlayHelper() {
        mProcessorCache = new ConcurrentHashMap<String, RawDataProcessor>();
    }

    /**
     * Example: device cam01 with LIVE_VIDEO gives the key cam01-LIVE_VIDEO.
     */
    private String generaKey(String devId, Category category) {
        return devId + '-' + category.name();
    }

    public static DevicePlayHelper getInstance() {
        if (mInstance == null) {
            synchronized (DevicePlayHelper.class) {
                if (mInstance == null) {
                    mInstance = new DevicePlayHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when no processor is cached for this device and category, such as before
     * playDevice or after stopPlayDevice.
     */
    public OnAudioDataCallback getAudioRawDataCallback(Category category, String devId) {
        OnAudioDataCallback callback = null;
        RawDataProcessor rawDataProcessor = mProcessorCache.get(generaKey(devId, category));
        if (rawDataProcessor != null) {
            callback = rawDataProcessor.getAudioDataCallback();
        }
        return callback;
    }

    public OnVideoDataCallback getVideoRawDataCallback(Category category, String devId) {
        OnVideoDataCallback callback = null;
        RawDataProcessor rawDataProcessor = mProcessorCache.get(generaKey(devId, category));
        if (rawDataProcessor != null) {
            callback = rawDataProcessor.getVideoRawDataCallback();
        }
        return callback;
    }

    /**
     * Does nothing if the device is not being played in this category.
     */
    public void insertAudioDataCallback(Category category, String devId, int channel, OnAudioDataCallback callback) {
        RawDataProcessor rawDataProcessor = mProcessorCache.get(generaKey(devId, category));
        if (rawDataProcessor != null) {
            rawDataProcessor.insertAudioDataCallback(category, channel, callback);
        }
    }

    /**
     * 播放设备
     *
     * @param context             上下文
     * @param category            播放类型
     * @param devId               设备id
     * @param channels            设备具有的通道
     * @param mirror              是否需要镜像
     * @param SurpportTalkCallBackflip 视频数据是否倒转方向填充
     * @param listener            画面帧回调
     * @return 是否为重复播放
     */
    public boolean playDevice(Context context, Category category, String devId, int[] channels, boolean mirror, boolean SurpportTalkCallBackflip, OnFigureOutFrameListener listener) {
        // Returns true only when the cached processor passes isSame. In that case the processor is
        // kept and started again rather than rebuilt.
        boolean isRepeatInit = false;
        RawDataProcessor rawDataProcessor = mProcessorCache.get(generaKey(devId, category));
        if (rawDataProcessor == null) {
            rawDataProcessor = new RawDataProcessor(context, devId, category, channels, mirror, SurpportTalkCallBackflip);
            Log.e(TAG, "new RawDataProcessor :  devId = " + devId + "; category = " + category + "; channels = " + channels);
            mProcessorCache.put(generaKey(devId, category), rawDataProcessor);
            isRepeatInit = false;
        } else {
            boolean isSameChannel = rawDataProcessor.isSame(devId, category, channels, mirror);
            if (isSameChannel) {
                Log.e(TAG, "RawDataProcessor 重复播放 :  devId = " + devId + "; category = " + category + "; channels = " + channels);
                isRepeatInit = true;
            } else {
                // The old processor is stopped before it is replaced, so two processors never run
                // under the same key.
                rawDataProcessor.stop();
                rawDataProcessor = new RawDataProcessor(context, devId, category, channels, mirror, SurpportTalkCallBackflip);
                mProcessorCache.put(generaKey(devId, category), rawDataProcessor);
                Log.e(TAG, "RawDataProcessor 同设备其他不同 :  devId = " + devId + "; category = " + category + "; channels = " + channels);
                isRepeatInit = false;
            }
        }
        // The listener is added on every call, including repeat plays.
        if (listener != null) {
            rawDataProcessor.registOnFigureOutFrameListener(listener);
        }
        rawDataProcessor.start();
        // 非云播放时注册视频数据回调
        if (category != null && category != Category.CLOUD_VIDEO) {
            // Only non-cloud categories hook the processor to the SDK video dispatcher here.
            SdkManager.get().cbDispatcher().videoDispatcher().register(devId, rawDataProcessor.getVideoRawDataCallback());
        }
        return isRepeatInit;
    }

    /**
     * 注册流量监听器
     */
    public void registTrafficMonitor(String devId, TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        if (devId != null && mProcessorCache != null) {
            // Each key whose text contains devId is matched, so every category of that device
            // receives the listener.
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.registTrafficMonitor(listener);
                    }
                }
            }
        }

    }

    public void registLowFrameRateListener(String devId, LowFrameRateMonitorHelper.OnLowFrameRateListener listener) {
        if (devId != null && mProcessorCache != null) {
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.registOnLowFrameRateListener(listener);
                    }
                }
            }
        }
    }

    /**
     * Full teardown: the entry is removed first so lookups stop finding it. The processor is then
     * unhooked from the dispatcher, cleared of listeners, stopped, and detached from both
     * monitors.
     */
    public void stopPlayDevice(Category category, String devId) {
        String key = generaKey(devId, category);
        RawDataProcessor rawDataProcessor = mProcessorCache.remove(key);
        if (rawDataProcessor != null) {
            SdkManager.get().cbDispatcher().videoDispatcher().unregister(devId, rawDataProcessor.getVideoRawDataCallback());
            rawDataProcessor.unregistAll();
            rawDataProcessor.stop();
            rawDataProcessor.unregistTrafficMonitor();
            rawDataProcessor.unregistOnLowFrameRateListener();
        }
    }

    /**
     * Detaches one frame listener and the traffic monitor but leaves the processor cached, running
     * and registered, so other listeners keep receiving frames.
     */
    public void stopPlayDevice(Category category, String devId, OnFigureOutFrameListener listener) {
        RawDataProcessor rawDataProcessor = mProcessorCache.get(generaKey(devId, category));
        if (rawDataProcessor != null) {
            rawDataProcessor.unregistOnFigureOutFrameListener(listener);
            rawDataProcessor.unregistTrafficMonitor();
        }
    }

    /**
     * 开始录制设备
     *
     * @param path 录像路径
     */
    public void startRecord(String devId, String path) {
        // With several categories of the device active, each of them is told to record to the same
        // path.
        if (devId != null && mProcessorCache != null) {
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.startRecord(path);
                    }
                }
            }
        }
    }

    public void stopRecord(String devId) {
        if (devId != null && mProcessorCache != null) {
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.stopRecord();
                    }
                }
            }
        }
    }

    public void unregistTrafficMonitor(String devId) {
        if (devId != null && mProcessorCache != null) {
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.unregistTrafficMonitor();
                    }
                }
            }
        }
    }

    public void unregistLowFrameRateListener(String devId) {
        if (devId != null && mProcessorCache != null) {
            for (String key : ((AbstractMap<String, RawDataProcessor>) mProcessorCache).keySet()) {
                if (key.contains(devId)) {
                    RawDataProcessor rawDataProcessor = mProcessorCache.get(key);
                    if (rawDataProcessor != null) {
                        rawDataProcessor.unregistOnLowFrameRateListener();
                    }
                }
            }
        }
    }
}
