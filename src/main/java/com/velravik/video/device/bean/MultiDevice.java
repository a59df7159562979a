/*
 * Keeps per-channel media state for a device with several channels, in four maps keyed by channel
 * number: video, audio, talk and record. Builder.build() copies the builder's fields into the
 * inherited VideoDevice fields, then seeds channels 1 to chan_num with IDLE in every map. The
 * getters read the entry for a channel, and the setters overwrite it. The constructor is
 * package-private, so code outside this package has to obtain instances through Builder.
 */
package com.velravik.video.device.bean;

import android.support.v4.util.ArrayMap;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;
import java.util.Map;

/**
 * 多通道设备封装类
 */
public class MultiDevice extends VideoDevice {
    /**
     * Video state per channel, with keys starting at 1 as seeded by Builder.build().
     */
    private Map<Integer, MediaState> mVideoStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mAudioStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mTalkStateMap = new ArrayMap<>();
    private Map<Integer, MediaState> mRecordStateMap = new ArrayMap<>();

    /**
     * Package-private, so outside this package the only way to create one is Builder.build().
     */
    MultiDevice() {
    }

    @Override
    public MediaState getAudioState(int channel) {
        // Returns null for a channel that was never seeded or set, for example channel 0, or
        // chan_num + 1.
        return mAudioStateMap.get(channel);
    }

    @Override
    public MediaState getRecordState(int channel) {
        return mRecordStateMap.get(channel);
    }

    @Override
    public MediaState getTalkState(int channel) {
        return mTalkStateMap.get(channel);
    }

    @Override
    public MediaState getVideoState(int channel) {
        return mVideoStateMap.get(channel);
    }

    @Override
    public void setAudioState(int channel, MediaState mAudioState) {
        // put replaces the state of an existing channel and adds a new entry for an unseen channel
        // number, so the map can hold keys beyond chan_num.
        this.mAudioStateMap.put(channel, mAudioState);
    }

    @Override
    public void setRecordState(int channel, MediaState mRecordState) {
        this.mRecordStateMap.put(channel, mRecordState);
    }

    @Override
    public void setTalkState(int channel, MediaState mTalkState) {
        this.mTalkStateMap.put(channel, mTalkState);
    }

    @Override
    public void setVideoState(int channel, MediaState mVideoState) {
        this.mVideoStateMap.put(channel, mVideoState);
    }

    /**
     * Collects device fields for build(). Each setter returns the builder so calls can be chained,
     * and any value not set stays null or 0.
     */
    public static class Builder {

        List<ProductType> deviceType;
        String device_id;
        int aviliable_chan;
        int chan_num;
        int total_chan;
        OnlineType onlineType;

        public MultiDevice build() {
            MultiDevice multiDevice = new MultiDevice();
            // Stores the builder's list reference as is, so the device and the builder share one
            // list.
            multiDevice.deviceType = deviceType;
            multiDevice.device_id = device_id;
            multiDevice.avilable_chan = aviliable_chan;
            multiDevice.chan_num = chan_num;
            multiDevice.total_chan = total_chan;
            multiDevice.onlineType = onlineType;


            // Seeds channels 1 through chan_num inclusive, so chan_num 4 gives keys 1, 2, 3 and 4
            // in each map. A chan_num of 0 or less leaves all four maps empty, and every getter
            // then returns null until a setter is called.
            for (Integer i = 1; i <= chan_num; i++) {
                multiDevice.mRecordStateMap.put(i, MediaState.IDLE);
                multiDevice.mVideoStateMap.put(i, MediaState.IDLE);
                multiDevice.mAudioStateMap.put(i, MediaState.IDLE);
                multiDevice.mTalkStateMap.put(i, MediaState.IDLE);
            }

            return multiDevice;
        }

        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
            return this;
        }

        public Builder setChanNum(int chanNum) {
            this.chan_num = chanNum;
            return this;
        }

        public Builder setDeviceType(List<ProductType> deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setDevice_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder setOnlineType(OnlineType onlineType) {
            this.onlineType = onlineType;
            return this;
        }

        public Builder setTotal_chan(int total_chan) {
            this.total_chan = total_chan;
            return this;
        }
    }
}
