package com.velravik.sdk.cloud.callback;

/**
 * 云录像播放状态回调
 */
public interface OnCloudRecordPlaybackStateListener {
    /**
     * 播放到录像结尾
     */
    void onPlaybackEnd();

    /**
     * 下载或播放出错
     */
    void onPlaybackError();
}
