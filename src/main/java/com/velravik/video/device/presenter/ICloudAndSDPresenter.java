/*
 * Presenter contract for one device's cloud and SD card records. It covers the cloud states of
 * several devices and a day's record list. It also covers the information needed to start playing
 * at a given time, taken from the cloud, the SD card or a push message. Most requests come both
 * with and without a channel argument.
 */
package com.velravik.video.device.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

/**
 * Cloud and SD card records of a device: state, day lists and the record to play.
 */
public interface ICloudAndSDPresenter extends IBasePresenter {
    void getCloudStateList(List<Device> devices);

    void setData(String id);

    void getCloudPlayerInfo(long beginTime);

    void getCloudPlayerInfo(long beginTime, int channel);

    void getCloudRecordList(long dateTime);

    void getCloudRecordList(long dateTime, int channel);

    void getSDPlayerInfo(long beginTime);

    void getSDPlayerInfo(long beginTime, int channel);

    void getSDRecordList(long dateTime, int channel);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg);

    void getCloudState();

    void getSDState();

    void getSDRecordList(int year, int month, int day);

    void getSDRecordList(int year, int month, int day, int channel);

    void handleSelectDate(int year, int month, int day);
}
