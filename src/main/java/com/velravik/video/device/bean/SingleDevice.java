/*
 * Holds media state for a device with a single stored value per media kind: video, audio, talk and
 * record. Every getter and setter ignores its channel argument, so all channel numbers share the
 * same four fields. Builder starts each state at IDLE and copies its fields into a new instance,
 * storing cur_chan in the inherited chan_num. The constructor is private, so Builder.build() is
 * the only way to create one.
 */
package com.velravik.video.device.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

public class SingleDevice extends VideoDevice {

    /**
     * One value shared by every channel number passed to the accessors below.
     */
    private MediaState mVideoState;
    private MediaState mAudioState;
    private MediaState mRecordState;
    private MediaState mTalkState;

    /**
     * Private, so instances come only from Builder.build().
     */
    private SingleDevice() {
    }

    @Override
    public MediaState getAudioState(int channel) {
        // The channel is ignored: getAudioState(0) and getAudioState(3) return the same value.
        return mAudioState;
    }

    @Override
    public MediaState getRecordState(int channel) {
        return mRecordState;
    }

    @Override
    public MediaState getTalkState(int channel) {
        return mTalkState;
    }

    @Override
    public MediaState getVideoState(int channel) {
        return mVideoState;
    }

    @Override
    public void setAudioState(int channel, MediaState mAudioState) {
        // Overwrites the single audio state whatever the channel, so setting it for channel 2 also
        // changes what channel 1 reads.
        this.mAudioState = mAudioState;
    }

    @Override
    public void setRecordState(int channel, MediaState mRecordState) {
        this.mRecordState = mRecordState;
    }

    @Override
    public void setTalkState(int channel, MediaState mTalkState) {
        this.mTalkState = mTalkState;
    }

    @Override
    public void setVideoState(int channel, MediaState mVideoState) {
        this.mVideoState = mVideoState;
    }

    public static class Builder {
        /**
         * Initial states for the built device. The builder has no setters for these, so every
         * built device starts with all four states at IDLE.
         */
        private MediaState mVideoState = MediaState.IDLE;
        private MediaState mAudioState = MediaState.IDLE;
        private MediaState mRecordState = MediaState.IDLE;
        private MediaState mTalkState = MediaState.IDLE;

        List<ProductType> deviceType;
        String device_id;
        int aviliable_chan;
        int cur_chan;
        int total_chan;
        OnlineType onlineType;

        /**
         * Creates a new instance on each call, so one builder can produce several devices that
         * share the same deviceType list reference.
         */
        public SingleDevice build() {
            SingleDevice singleDevice = new SingleDevice();
            singleDevice.deviceType = deviceType;
            singleDevice.device_id = device_id;
            singleDevice.avilable_chan = aviliable_chan;
            // cur_chan lands in chan_num, so getChan_num() returns the value given to setCur_chan,
            // or 0 if it was never set.
            singleDevice.chan_num = cur_chan;
            singleDevice.total_chan = total_chan;
            singleDevice.onlineType = onlineType;
            singleDevice.mRecordState = mRecordState;
            singleDevice.mVideoState = mVideoState;
            singleDevice.mAudioState = mAudioState;
            singleDevice.mTalkState = mTalkState;
            return singleDevice;
        }

        public Builder setAviliable_chan(int aviliable_chan) {
            this.aviliable_chan = aviliable_chan;
            return this;
        }

        public Builder setCur_chan(int cur_chan) {
            this.cur_chan = cur_chan;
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
