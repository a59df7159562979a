package com.velravik.player.entity;

/**
 * One channel number of a multi-channel device.
 */
public class Channel {
    int channel;

    public Channel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override public String toString() {
        return "Channel{"
                + "channel="
                + channel
                + '}';
    }
}
