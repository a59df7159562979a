/*
 * Receives results of record and storage queries: the start of cloud and SD-card recordings, cloud
 * state for one device or a list of devices, a cloud record list, and the SD card's base info
 * response.
 */
package com.velravik.video.device.listener;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

public interface OnCallbackListener {

    void onCloudRecordStartCallback(boolean isHaveRecord, int otype, CloudRecordDevice device);

    void onCloudStateCallback(DeviceCloudInfo deviceInfo);
    void onCloudStateListCallback(List<DeviceCloudInfo> deviceInfos);

    void onRecordListCallback(ArrayList<CloudRecordInfo> mRecordInfoList);

    void onSDRecordStartCallback(SdRecordDevice device);

    void onSDStateCallback(GetBaseInfoResponse rsp);

}
