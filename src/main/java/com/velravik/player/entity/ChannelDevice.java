/*
 * Pairs a Device with a list of Channel objects, one per int in channelOrigin, kept in the array's
 * order.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

public class ChannelDevice {
    Device device;
    List<Channel> channels;

    public ChannelDevice(Device device, int[] channelOrigin) {
        this.device = device;
        channels = new ArrayList<>();
        makeChannelList(channels, channelOrigin);
    }

    /**
     * Appends to the given list, not a new one, and returns that same list. Duplicate ints give
     * duplicate Channels, an empty array adds nothing, and a null array throws
     * NullPointerException.
     */
    public static List<Channel> makeChannelList(List<Channel> channels, int channelOrigin[]) {
        for (int i : channelOrigin) {
            channels.add(new Channel(i));
        }
        return channels;
    }

    public List<Channel> getChannels() {
        return this.channels;
    }

    public Device getDevice() {
        return this.device;
    }

    /**
     * Replaces the whole list; the list built by the constructor is dropped.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    @Override public String toString() {
        return "ChannelDevice{"
                + "device="
                + device
                + ", channels="
                + channels
                + '}';
    }
}
