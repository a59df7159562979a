/*
 * Playback sources: live stream, cloud recording and SD-card recording.
 */
package com.velravik.video.constant;

public enum Category {
    LIVE_VIDEO, CLOUD_VIDEO, SDCARD_VIDEO
}
