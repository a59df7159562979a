/*
 * Takes one device's raw audio and video packets and routes them per channel to a controller and
 * decoder pair. It also feeds byte counts to a traffic monitor and frame counts to a
 * low-frame-rate monitor. start builds or prunes one DistributeController and DecoderHelper per
 * channel; each decoder returns decoded frames through onDecodedData, which fans them out to
 * listeners. Video goes straight to the matching controller. Audio goes to the inserted callback
 * and the recording path, for live video after passing through an AudioProcess. stop removes all
 * controllers but keeps the channel list.
 */
package com.velravik.video.controller;

import android.content.Context;
import android.util.Log;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.callback.OnFigureOutFrameListener;
import com.velravik.video.callback.OnRecordCmdCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.decode.DecoderHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 裸数据处理者
 */
public class RawDataProcessor implements OnDecodedDataCallback {
    /**
     * Maps a channel number to its controller; filled by start and emptied by stop.
     */
    private ConcurrentHashMap<Integer, DistributeController> mDistributeController;
    private int[] mChannels;
    private String mDeviceId;
    private Category mCategory;
    private boolean mIsFishDev = false;
    private CopyOnWriteArrayList<OnFigureOutFrameListener> mOnFigureOutFrameListenerList;

    /**
     * Extra audio consumer; read into a local before each use so the null check and the call see
     * the same object.
     */
    private OnAudioDataCallback   mInsertAudioCallback;
    private TrafficMonitorHelper  mTrafficMonitorHelper;
    private Context               mContext;
    /**
     * For a single-channel NVR or DVR, video is routed by the packet's channel number instead of
     * by the one configured channel.
     */
    private boolean               mIsNvrOrDvr = false;
    /**
     * Present only when set up for live video, where audio passes through it before delivery.
     */
    private AudioProcess          mAudioProcess;
    private boolean               mIsOneChannel;
    private LowFrameRateMonitorHelper mLowFrameRateMonitorHelper;

    public RawDataProcessor(Context context, String deviceId, Category category, int[] channels, boolean isFishDevice,
                            boolean isNvrOrDvr) {
        mDistributeController = new ConcurrentHashMap<Integer, DistributeController>();
        mDeviceId = deviceId;
        mIsNvrOrDvr = isNvrOrDvr;
        mContext = context;
        mCategory = category;
        mChannels = channels;
        mIsFishDev = isFishDevice;
        mTrafficMonitorHelper = new TrafficMonitorHelper(context, deviceId);
        mLowFrameRateMonitorHelper = new LowFrameRateMonitorHelper(deviceId);
        // LOW after 3 seconds in a row of at most 20 frames, NORMAL again after 3 seconds of at
        // least 30; counts from 21 to 29 keep the state.
        mLowFrameRateMonitorHelper.setAlertLowFrameRate(20);
        mLowFrameRateMonitorHelper.setAlertLastTime(3);
        mLowFrameRateMonitorHelper.setSafeNormalFrameRate(30);
        mLowFrameRateMonitorHelper.setSafeLastTime(3);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return o instanceof RawDataProcessor &&
                Arrays.equals(((RawDataProcessor) o).mChannels, mChannels) &&
                ((RawDataProcessor) o).mCategory == mCategory &&
                ((RawDataProcessor) o).mDeviceId != null &&
                ((RawDataProcessor) o).mDeviceId.equals(mDeviceId) &&
                ((RawDataProcessor) o).mIsFishDev == mIsFishDev;
    }

    /**
     * Returns the audio receiver defined at the end of this class, whose routing depends on
     * mCategory.
     */
    public OnAudioDataCallback getAudioDataCallback() {
        return mAudioDataCallback;
    }

    public Category getCategory() {
        return mCategory;
    }

    public int[] getChannels() {
        return mChannels;
    }

    /**
     * Formats the per-second byte rate; falls back to "0B/S" if no traffic helper exists.
     */
    public String getCurrentTraffic() {
        return mTrafficMonitorHelper != null ?
                mTrafficMonitorHelper.getPrettyTrafficStat(TrafficMonitor.Unit.SECOND) : "0B/S";
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public synchronized OnVideoDataCallback getVideoRawDataCallback() {
        return mVideoRawDataCallback;
    }

    /**
     * Null stops and drops the audio process. A different callback stops the old process and
     * starts a fresh one only when cate is LIVE_VIDEO, dropping old data at the given sample rate.
     * Passing the same callback again leaves the running process alone. The process depends on
     * cate here, while mAudioDataCallback picks its path by mCategory.
     */
    public void insertAudioDataCallback(Category cate, int sampleRate, OnAudioDataCallback callback) {
        if (callback == null) {
            if (mAudioProcess != null) {
                mAudioProcess.stop();
            }
            mAudioProcess = null;
        } else if (callback != mInsertAudioCallback) {
            if (mAudioProcess != null) {
                mAudioProcess.stop();
            }
            if (cate == Category.LIVE_VIDEO) {
                mAudioProcess = new AudioProcess();
                mAudioProcess.setDropOldData(true);
                mAudioProcess.setSampleRate(sampleRate);
                mAudioProcess.start();
            }
        }
        mInsertAudioCallback = callback;
    }

    public boolean isOneChannel() {
        // False for a null channel array.
        return mChannels != null && mChannels.length == 1;
    }

    /**
     * Checks the same fields as equals against the arguments; a null deviceId never matches.
     */
    public boolean isSame(String deviceId, Category category, int[] channels, boolean isFishDev) {
        return deviceId != null && deviceId.equals(mDeviceId) && category == mCategory && Arrays.equals
                (channels, mChannels) && isFishDev == mIsFishDev;
    }

    @Override
    public synchronized void onDecodedData(int type, long pts, int channel, int format, ByteBuffer d, int len, int ch_num) {
        if (mOnFigureOutFrameListenerList != null) {
            for (OnFigureOutFrameListener listener : mOnFigureOutFrameListenerList) {
                listener.onFigureOutFrame(mDeviceId, type, channel, format, d, pts, len, ch_num);
            }
        }
    }

    /**
     * Creates the list on first use; a listener already present is not added twice.
     */
    public void registOnFigureOutFrameListener(OnFigureOutFrameListener listener) {
        if (mOnFigureOutFrameListenerList == null) {
            mOnFigureOutFrameListenerList = new CopyOnWriteArrayList<OnFigureOutFrameListener>();
        }
        if (!mOnFigureOutFrameListenerList.contains(listener)) {
            mOnFigureOutFrameListenerList.add(listener);
        }
        Log.e("DevicePlayHelper", "registOnFigureOutFrameListener , device ID = " + mDeviceId + "; mOnFigureOutFrameListenerList size = " + mOnFigureOutFrameListenerList.size());
    }

    public void registOnLowFrameRateListener(LowFrameRateMonitorHelper.OnLowFrameRateListener listener) {
        if (mLowFrameRateMonitorHelper != null) {
            // Holds a single listener, so registering another replaces the previous one.
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(listener);
        }
    }

    public void registTrafficMonitor(TrafficMonitorHelper.OnTrafficMonitorListener listener) {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.startMonitor(mDeviceId, listener);
        }
    }

    /**
     * Brings the controller map in line with mChannels, so running it again creates nothing for
     * channels already present. If the map held 1 and 2 and mChannels were {2, 3}, controller 1
     * would be removed and stopped, 2 kept, and 3 created.
     */
    public void start() {
        if (mDistributeController != null) {
            //移除不需要的DistributeController
            for (int oldChanutl : mDistributeController.keySet()) {
                boolean isExist = false;
                for (int newChanutl : mChannels) {
                    if (oldChanutl == newChanutl) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    DistributeController removeRaw = mDistributeController.remove(oldChanutl);
                    removeRaw.stop();
                }
            }
            //添加新增的DistributeController
            for (int channel : mChannels) {
                if (!mDistributeController.containsKey(channel)) {
                    DistributeController disControler = new DistributeController(mDeviceId, channel);
                    // Each channel gets its own decoder, which reports decoded frames back to this
                    // object.
                    DecoderHelper decoder = new DecoderHelper(mContext, channel);
                    decoder.setOnDecodedDataCallback(this);
                    decoder.setOutType(mIsFishDev ? 0 : 2);
                    // The decoder serves as both the controller's data sink and its recording
                    // handler.
                    disControler.setDistributeCallback(decoder);
                    disControler.setOnRecordCmdCallback(decoder);
                    // Speed limiting is on for every category except live video.
                    disControler.setIslimitSpeed(mCategory != Category.LIVE_VIDEO);
                    mDistributeController.put(channel, disControler);
                    disControler.start();
                    decoder.start();
                }
            }
        }
    }

    /**
     * Targets only the first configured channel's controller and passes its video frame rate; does
     * nothing if that channel has no controller, as before start or after stop.
     */
    public void startRecord(String fileName) {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                if (onRecordCmdCallback != null) {
                    onRecordCmdCallback.onStartRecord(fileName, controller.getVideoFps());
                }
            }
        }
    }

    /**
     * Stops and removes every controller; mChannels stays, so a later start rebuilds them all.
     */
    public void stop() {
        if (mDistributeController != null) {
            for (int channel : mDistributeController.keySet()) {
                DistributeController removed = mDistributeController.remove(channel);
                removed.stop();
            }
            mDistributeController.clear();
        }
    }

    public void stopRecord() {
        if (mDistributeController != null) {
            DistributeController controller = mDistributeController.get(mChannels[0]);
            if (controller != null) {
                OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                if (onRecordCmdCallback != null) {
                    onRecordCmdCallback.onStopRecord();
                }
            }
        }
    }

    /**
     * Clears only decoded-frame listeners; the low-frame and traffic listeners stay registered.
     */
    public void unregistAll() {
        if (mOnFigureOutFrameListenerList != null) {
            mOnFigureOutFrameListenerList.clear();
        }
    }

    public void unregistOnFigureOutFrameListener(OnFigureOutFrameListener listener) {
        if (mOnFigureOutFrameListenerList != null) {
            mOnFigureOutFrameListenerList.remove(listener);
            Log.e("DevicePlayHelper", "unregistOnFigureOutFrameListener , device ID = " + mDeviceId + "; mOnFigureOutFrameListenerList size = " + mOnFigureOutFrameListenerList.size());
        }
    }

    public void unregistOnLowFrameRateListener() {
        if (mLowFrameRateMonitorHelper != null) {
            mLowFrameRateMonitorHelper.setOnLowFrameRateListener(null);
        }
    }

    public void unregistTrafficMonitor() {
        if (mTrafficMonitorHelper != null) {
            mTrafficMonitorHelper.stopMonitor(mDeviceId);
        }
    }

    /**
     * Skips other devices, counts the packet's bytes (0 for a null packet) and one frame, then
     * forwards to a running controller. A single-channel processor that is not NVR/DVR sends every
     * packet to its one channel, whatever channel number the packet carries. Otherwise the
     * packet's number picks the controller, so channels {5} on an NVR accept only packets numbered
     * 5, and unknown numbers are dropped.
     */
    private OnVideoDataCallback mVideoRawDataCallback = new OnVideoDataCallback() {
        @Override
        public void onRecieve(String deviceId, MsgType msgType, AvData avData) {
            if (deviceId.equals(mDeviceId)) {
                if (mTrafficMonitorHelper != null) {
                    mTrafficMonitorHelper.addTrafficStat(System.currentTimeMillis(), avData != null ? avData.getSize
                            () : 0L);
                }
                if (mLowFrameRateMonitorHelper != null) {
                    mLowFrameRateMonitorHelper.addFrame(deviceId);
                }
                if (mDistributeController != null) {
                    DistributeController controller = null;
                    if (isOneChannel()) {
                        if (!mIsNvrOrDvr) {
                            controller = mDistributeController.get(mChannels[0]);
                        } else {
                            controller = mDistributeController.get(avData.getCh_no());
                        }
                    } else {
                        controller = mDistributeController.get(avData.getCh_no());
                    }
                    if (controller != null && controller.isRunning()) {
                        controller.sendVideoData(avData);
                    }
                }
            }
        }
    };

    /**
     * Outside live video, each packet goes unchanged to the inserted callback and to its
     * controller's recording handler, chosen by packet channel when there are several channels,
     * else the first channel. In live video it passes through the AudioProcess; with no process it
     * is dropped.
     */
    private OnAudioDataCallback mAudioDataCallback = new OnAudioDataCallback() {
        @Override
        public void onRecieve(String deviceId, MsgType msgType, AvData avData) {
            if (deviceId.equals(mDeviceId)) {
                // Local copy so the whole call uses one process even if insertAudioDataCallback
                // replaces the field meanwhile.
                final AudioProcess audioProcess = mAudioProcess;
                if (mCategory != Category.LIVE_VIDEO) {
                    OnAudioDataCallback insertCallback = mInsertAudioCallback;
                    if (insertCallback != null) {
                        insertCallback.onRecieve(deviceId, msgType, avData);
                    }
                    if (mDistributeController != null) {
                        DistributeController controller = null;
                        if (!isOneChannel()) {
                            controller = mDistributeController.get(avData.getCh_no());
                        } else {
                            controller = mDistributeController.get(mChannels[0]);
                        }
                        if (controller != null && controller.isRunning()) {
                            OnRecordCmdCallback onRecordCmdCallback = controller.getOnRecordCmdCallback();
                            if (onRecordCmdCallback != null) {
                                onRecordCmdCallback.onAudioDataReceive(deviceId, msgType, avData);
                            }
                        }
                    }
                } else if (audioProcess != null) {
                    // Attached once per process, it keeps the deviceId and msgType of the call
                    // that attached it and reuses them for every later processed packet.
                    if (audioProcess.getCallback() == null) {
                        audioProcess.setOnAudioDataProcessCallback(new AudioProcess.OnAudioDataProcessed() {
                            @Override
                            public void onAudioDataProcessed(AvData audioData) {
                                // Processed audio follows the same delivery as the non-live
                                // branch.
                                if (audioData != null) {
                                    OnAudioDataCallback insertCallback = mInsertAudioCallback;
                                    if (insertCallback != null) {
                                        insertCallback.onRecieve(deviceId, msgType, audioData);
                                    }
                                    if (mDistributeController != null) {
                                        DistributeController processedController = null;
                                        if (!isOneChannel()) {
                                            processedController = mDistributeController.get(audioData.getCh_no());
                                        } else {
                                            processedController = mDistributeController.get(mChannels[0]);
                                        }
                                        if (processedController != null && processedController.isRunning()) {
                                            OnRecordCmdCallback onRecordCmdCallback = processedController.getOnRecordCmdCallback();
                                            if (onRecordCmdCallback != null) {
                                                onRecordCmdCallback.onAudioDataReceive(deviceId, msgType, audioData);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    audioProcess.sendAudioData(avData);
                }
            }
        }
    };
}
