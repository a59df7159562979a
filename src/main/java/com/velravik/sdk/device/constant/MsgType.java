/*
 * Names the three payload kinds used to tag frames and data: video, audio and extend data.
 */
package com.velravik.sdk.device.constant;

/**
 * Kind of data a device sends through the data callbacks.
 */
public enum MsgType {
    video_stream,
    audio_stream,
    extend_data
}
