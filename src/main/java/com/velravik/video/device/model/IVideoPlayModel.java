/*
 * Model contract for a player. It gives the data type and the devices, both as an
 * insertion-ordered map and as a linked list. It also sets the selected screen and replaces the
 * device set.
 */
package com.velravik.video.device.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The devices a player plays, with the media state of each.
 */
public interface IVideoPlayModel {
    VideoDataType getDataType();

    LinkedHashMap<String, VideoDevice> getDeviceMap();

    LinkedList<VideoDevice> getDevices();

    void setCurSelectScreen(int curSelectScreen);

    void setDevices(List<Device> devices);
}
