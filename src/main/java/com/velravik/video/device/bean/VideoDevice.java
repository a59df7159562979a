/*
 * Base type for devices: it holds the id, product types, online type and channel counts that the
 * subclass builders fill in. It also declares per-channel getters and setters for four media
 * states, which MultiDevice stores per channel and SingleDevice stores as one value each. The
 * fields are package-private, so only code in this package writes them, and chan_num is the only
 * one with a public setter.
 */
package com.velravik.video.device.bean;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;

import java.util.List;

/**
 * 设备抽象类
 */
public abstract class VideoDevice {
    List<ProductType> deviceType;
    String device_id;
    // 可用通道
    int avilable_chan;
    /**
     * Channel count. MultiDevice uses it only at build time to seed its channel maps, so a later
     * setChan_num neither adds nor removes channel entries.
     */
    int chan_num;
    // 总通道数
    int total_chan;
    OnlineType onlineType;

    /**
     * Each state accessor takes a channel number. Whether that number selects a separate state
     * depends on the subclass, and the result can be null for an unseeded channel.
     */
    public abstract MediaState getAudioState(int channel);

    public int getAvilable_chan() {
        return avilable_chan;
    }

    public int getChan_num() {
        return chan_num;
    }

    public void setChan_num(int chan_num) {
        this.chan_num = chan_num;
    }

    public List<ProductType> getDeviceType() {
        return deviceType;
    }

    public String getDevice_id() {
        return device_id;
    }

    public OnlineType getOnlineType() {
        return onlineType;
    }

    public abstract MediaState getRecordState(int channel);

    public abstract MediaState getTalkState(int channel);

    public int getTotal_chan() {
        return total_chan;
    }

    public abstract MediaState getVideoState(int channel);

    public abstract void setAudioState(int channel, MediaState mAudioState);

    public abstract void setRecordState(int channel, MediaState mRecordState);

    public abstract void setTalkState(int channel, MediaState mTalkState);

    public abstract void setVideoState(int channel, MediaState mVideoState);
}
