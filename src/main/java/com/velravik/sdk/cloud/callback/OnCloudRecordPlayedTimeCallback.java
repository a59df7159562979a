package com.velravik.sdk.cloud.callback;

/**
 * 云录像已播放时间回调
 */
public interface OnCloudRecordPlayedTimeCallback {
    /**
     * @param millisecond 当前播放位置，毫秒
     */
    void onMillisecondTimeChanged(long millisecond);
}
