/*
 * View contract for one device's record screen: the selected day, the cloud service state, the SD
 * card state and the day's record list.
 */
package com.velravik.video.device.view;

import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.cloud.model.DeviceCloudInfo;
import com.velravik.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;

/**
 * View of a device's cloud and SD card records.
 */
public interface ICloudAndSdView extends IBaseView {
    /**
     * @param dateTime the selected day, in milliseconds
     */
    void selectDateTime(long dateTime);

    void showCloudInfo(DeviceCloudInfo deviceCloudInfo);

    void showSDState(GetBaseInfoResponse response);

    /**
     * @param recordInfos the day's records, by ascending start time
     */
    void showRecordList(ArrayList<CloudRecordInfo> recordInfos);
}
