/*
 * Fetches video frames from a cloud recording tied to a push message and hands each frame to the
 * caller's listener until the listener asks to stop. obtainRecordPictureByTimeStampFromPushMsg
 * builds the playback and the frame receiver, then picks a path. For a message not linked to a
 * record, it first asks for the device's servers and then for the record play info at the
 * message's creation time. For a linked message, it starts stream-storage playback straight from
 * the message. A failure on either path is reported through onObtainFailed with the caller's
 * request id.
 */
package com.velravik.sdk.cloud.player;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class CloudRecordObtainFramesUtil {

    /**
     * The device-server result is ignored: success and error both go on to requestCloudRecordInfo
     * with the same arguments, so the record lookup runs even when this lookup fails.
     */
    private void fileStorageRecordPlay(final CloudRecordPlayback cloudPlay,
            final String requestId, final String devId, final int channelId, final long recordStartTime,
            final OnCloudRecordObtainFramesListener listener, final CloudRecordPlayback.RawLiveVideoReceiver
            dataReceiver) {
        // 无论获取设备服务器成功与否，都继续请求云录信息
        Velravik.get().getCloudService().getDeviceServers(0,
                Arrays.asList(new String[]{devId})).subscribe(new Action1<GetDeviceServersResult>() {
            @Override
            public void call(GetDeviceServersResult getDeviceServersResult) {
                requestCloudRecordInfo(cloudPlay, requestId, devId, channelId, recordStartTime,
                        listener, dataReceiver);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                requestCloudRecordInfo(cloudPlay, requestId, devId, channelId, recordStartTime,
                        listener, dataReceiver);
            }
        });
    }

    private void requestCloudRecordInfo(final CloudRecordPlayback cloudPlay, final String requestId,
            String deviceId, int channel, long createTime, final OnCloudRecordObtainFramesListener
                    listener,
            final CloudRecordPlayback.RawLiveVideoReceiver
                    dataReceiver) {
        // Only the first entry of a non-empty returned list is played, as file storage. A null or
        // empty list, a play call that returns false, or a request error each end in
        // onObtainFailed.
        Velravik.get().getCloudService()
                .getCloudRecordPlayInfo(1, deviceId, channel, createTime)
                .subscribe(new Action1<GetCloudRecordPlayInfoResult>() {
                    @Override
                    public void call(GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
                        List<CloudRecordPlayInfo> cloudRecordPlayInfoList = getCloudRecordPlayInfoResult
                                .getCloudRecordPlayInfoList();
                        if (cloudRecordPlayInfoList != null && !cloudRecordPlayInfoList.isEmpty()) {

                            if (!cloudPlay.playVideoToCatchPicByCloudRecordPlayInfo
                                    (CloudRecordStorageType.FILE_STORAGE, cloudRecordPlayInfoList.get(0),
                                            dataReceiver, listener)) {
                                if (listener != null) {
                                    listener.onObtainFailed(requestId);
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onObtainFailed(requestId);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            listener.onObtainFailed(requestId);
                        }
                    }
                });
    }


    /**
     * Plays straight from the push message with the caller's storage type. No server request comes
     * first, and a false return from the playback call is reported as a failure.
     */
    private void streamStorageRecordPlay(final CloudRecordPlayback cloudPlay,
            final String requestId, CloudRecordStorageType cloudDefinitionType,
            PushMsg msg, final OnCloudRecordObtainFramesListener listener,
            final CloudRecordPlayback.RawLiveVideoReceiver dataReceiver) {
        if (!cloudPlay.playVideoToCatchPicByPushMsg(cloudDefinitionType, msg, dataReceiver,
                listener)) {
            if (listener != null) {
                listener.onObtainFailed(requestId);
            }
        }
    }


    public CloudRecordPlayback obtainRecordPictureByTimeStampFromPushMsg(
            final String requestId, CloudRecordStorageType cloudDefinitionType,
            String deviceId, int channel, final PushMsg msg, final OnCloudRecordObtainFramesListener listener) {
        // Returns null without starting anything when the storage type, device id, listener or
        // message is missing. The channel is not checked.
        if (cloudDefinitionType == null || deviceId == null || listener == null || cloudDefinitionType == null
                || msg == null) {
            return null;
        }
        final CloudRecordPlayback cloudPlay = new CloudRecordPlayback();

        // Each frame this receiver gets is copied into a RecordFrameData and passed to the
        // listener with the request id. When the listener returns true, playback stops, so
        // returning false keeps frames coming.
        CloudRecordPlayback.RawLiveVideoReceiver dataReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int format, long timestamp, boolean isKeyFrame, byte[] data) {
                LogUtil.d("cloudTest", "onReceive format  = " + format + "; data length = " + data.length);
                if (listener != null) {
                    CloudPlayback.RecordFrameData recordFrameData = new CloudPlayback.RecordFrameData();
                    recordFrameData.channel = channel;
                    recordFrameData.format = format;
                    recordFrameData.timeStamp = timestamp;
                    recordFrameData.isKeyFrame = isKeyFrame;
                    recordFrameData.data = data;
                    if (listener.onObtainFrameDatasCallback(requestId, recordFrameData)
                            && cloudPlay != null) {
                        cloudPlay.stop();
                    }
                }
            }
        };

        if (msg.getRecordPath() != null && msg.getRecordPath().contains("https://")) {
            msg.setRecordPath(msg.getRecordPath().substring("https://".length(), msg.getRecordPath()
                    .length()));
        }
        // isMsgLinkToRecord chooses the path. A message not linked to a record is looked up by
        // device id, channel and the message's creation time.
        if (!CloudRecordPlayback.isMsgLinkToRecord(msg)) {
            fileStorageRecordPlay(cloudPlay, requestId, deviceId, channel, msg.getCreateTime(), listener,
                    dataReceiver);
        } else {
            streamStorageRecordPlay(cloudPlay, requestId, cloudDefinitionType, msg, listener,
                    dataReceiver);
        }

        // The playback is returned before either asynchronous path finishes, so the caller can
        // hold it and stop it while frames are still arriving.
        return cloudPlay;
    }

}
