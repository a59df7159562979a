package com.velravik.sdk.cloud.callback;

import com.velravik.video.jni.CloudPlayback;

/**
 * 从云录像中取帧的回调
 */
public interface OnCloudRecordObtainFramesListener {
    /**
     * 取帧失败
     *
     * @param requestId 发起取帧时传入的请求id，下载出错时为 null
     */
    void onObtainFailed(String requestId);

    /**
     * 收到一帧数据
     *
     * @return true 表示已取到足够的帧，停止播放
     */
    boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData frameData);
}
