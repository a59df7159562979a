package com.velravik.video.sdk.constant;

/**
 * How many channels one player's surface shows.
 */
public enum ChannelMode {
    /** one channel fills the surface */
    SINGLE,
    /** four channels, one in each quarter */
    FOUR_SPLIT
}
