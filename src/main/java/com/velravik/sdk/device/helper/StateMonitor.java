/*
 * Serves as a process-wide registry of which media activities are active on each device channel.
 * watch and unwatch add and remove entries keyed by the device id, the channel number and the type
 * name joined together. Several types can be active on one channel at the same time. Each
 * isPlaying query checks only its own type's key, while getCurrentStateType reports the first
 * active type in the enum's declaration order.
 */
package com.velravik.sdk.device.helper;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class StateMonitor {
    private static StateMonitor mInstance;

    //<key,value> =<devId+channel+statType,statType>
    private ConcurrentHashMap<String, Type> mStateMap = new ConcurrentHashMap<>();

    private StateMonitor() {
    }

    public static StateMonitor getInstance() {
        if (mInstance == null) {
            synchronized (StateMonitor.class) {
                if (mInstance == null) {
                    mInstance = new StateMonitor();
                }
            }
        }
        return mInstance;
    }

    /**
     * Clearing removes the state of every device and channel at once.
     */
    public void clean() {
        if (mStateMap != null) {
            mStateMap.clear();
        }
    }

    /**
     * 获取当前状态
     * @param devId
     * @param channelId
     */
    public Type getCurrentStateType(final String devId, final int channelId) {
        // Returns null when nothing is watched for the channel. If both LIVE_VIDEO and SD_RECORD
        // are watched, LIVE_VIDEO is returned.
        Type type = null;
        if (mStateMap != null) {
            // watch appends the type to the key, so each type is tried in declaration order.
            String key = devId + Integer.toString(channelId);
            for (Type t : Type.values()) {
                type = type != null ? type : mStateMap.get(key + t.name());
            }
        }
        return type;
    }

    /**
     * Only this type's key is checked, so other activities on the same channel do not affect the
     * answer.
     */
    public boolean isPlayingCloudVideo(final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + Type.CLOUD_RECORD.name();

            Type type = mStateMap.get(key);
            if (type != null && type == Type.CLOUD_RECORD) {
                Log.e("stateMap", "isPlayingLiveVideo true = " + devId);
                return true;
            }
        }
        Log.e("stateMap", "isPlayingLiveVideo false = " + devId);
        return false;
    }

    public boolean isPlayingLiveAudio(final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + Type.LIVE_AUDIO.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.LIVE_AUDIO) {
                Log.e("stateMap", "isPlayingLiveAudio true = " + devId);
                return true;
            }
        }
        Log.e("stateMap", "isPlayingLiveAudio false = " + devId);
        return false;
    }

    public boolean isPlayingLiveTalkback(final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + Type.LIVE_TALKBACK.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.LIVE_TALKBACK) {
                Log.e("stateMap", "isPlayingLiveTalkback true = " + devId);
                return true;
            }
        }
        Log.e("stateMap", "isPlayingLiveTalkback false = " + devId);
        return false;
    }

    public boolean isPlayingLiveVideo(final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + Type.LIVE_VIDEO.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.LIVE_VIDEO) {
                Log.e("stateMap", "isPlayingLiveVideo true = " + devId);
                return true;
            }
        }
        Log.e("stateMap", "isPlayingLiveVideo false = " + devId);
        return false;
    }

    public boolean isPlayingSDRecordVideo(final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + Type.SD_RECORD.name();
            Type type = mStateMap.get(key);
            if (type != null && type == Type.SD_RECORD) {
                Log.e("stateMap", "isPlayingLiveVideo true = " + devId);
                return true;
            }
        }
        Log.e("stateMap", "isPlayingLiveVideo false = " + devId);
        return false;
    }

    /**
     * Removing a key that is not present does nothing beyond the first log line. The success line
     * is logged only when an entry was actually removed.
     */
    public void unwatch(Type type, final String devId, final int channelId) {
        if (mStateMap != null) {
            String key = devId + Integer.toString(channelId) + type.name();
            Log.e("stateMap", "type = " + type + "remove id = " + devId);
            Type oldValue = mStateMap.remove(key);
            if (oldValue != null) {
                Log.e("stateMap", "type = " + type + ",remove success!");
            }
        }
    }

    public void watch(Type type, final String devId, final int channelId) {
        if (mStateMap != null) {
            // put replaces any existing entry, so watching twice still leaves one entry, and a
            // single unwatch removes it because watches are not counted.
            String key = devId + Integer.toString(channelId) + type.name();
            Log.e("stateMap", "type = " + type + "add id = " + devId);
            mStateMap.put(key, type);
        }
    }

    /**
     * Declaration order decides which type getCurrentStateType reports first when several are
     * active.
     */
    public enum Type {
        LIVE_VIDEO,
        LIVE_AUDIO,
        SD_RECORD,
        CLOUD_RECORD,
        LIVE_TALKBACK,
    }
}
