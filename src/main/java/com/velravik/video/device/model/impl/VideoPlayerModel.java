/*
 * Holds the playable device entries for one video data type, built from platform Device records.
 * setDevices wraps each Device as a single-channel or multi-channel entry, chosen by the data type
 * fixed at construction. Each entry is appended to an ordered list and indexed by device id in an
 * insertion-ordered map. The getters return these live collections themselves, so callers see and
 * change the same state the model fills.
 */
package com.velravik.video.device.model.impl;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.device.bean.MultiDevice;
import com.velravik.video.device.bean.SingleDevice;
import com.velravik.video.device.bean.VideoDevice;
import com.velravik.video.device.constant.VideoDataType;
import com.velravik.video.device.model.IVideoPlayModel;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class VideoPlayerModel implements IVideoPlayModel {
    /**
     * Every converted entry in conversion order, duplicates included; nothing here clears it, so
     * each further setDevices call appends to what is already there.
     */
    LinkedList<VideoDevice> mDevices;
    /**
     * Device id to entry. A repeated id replaces the value but keeps the key's first position, so
     * this map can hold fewer entries than mDevices.
     */
    LinkedHashMap<String, VideoDevice> mDeviceLinkedHashMap;
    VideoDataType videoDataType;
    int mCurSelectScreen;

    /**
     * Package-private, so only code in this package can create a model. No setter changes the data
     * type afterwards, so every later setDevices call converts with the same branch.
     */
    VideoPlayerModel(VideoDataType dataType) {
        this.videoDataType = dataType;
        mDevices = new LinkedList<>();
        mDeviceLinkedHashMap = new LinkedHashMap<>();
    }

    @Override
    public VideoDataType getDataType() {
        return videoDataType;
    }

    @Override
    public LinkedHashMap<String, VideoDevice> getDeviceMap() {
        return mDeviceLinkedHashMap;
    }

    @Override
    public LinkedList<VideoDevice> getDevices() {
        return mDevices;
    }

    @Override
    public void setCurSelectScreen(int curSelectScreen) {
        this.mCurSelectScreen = curSelectScreen;
    }

    @Override
    public void setDevices(List<Device> devices) {

        // Observable.from with no scheduler emits synchronously on the calling thread, so both
        // collections are already filled when setDevices returns.
        Observable.from(devices)
                .subscribe(new Observer<Device>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Device device) {
                        // A data type not listed in any case matches nothing, so its devices are
                        // skipped and neither collection changes.
                        switch (videoDataType) {
                            case DOORBELL:
                            case DISK:
                            case IPC_HUB:
                            case GARAGE:
                            case ONLINE_IPC:
                                // Live single-view types store getChannelNum as the entry's
                                // current channel, whereas the NVR case below stores the same
                                // value as its channel count.
                                SingleDevice singleDevice = new SingleDevice.Builder()
                                        .setDevice_id(device.getDeviceId())
                                        .setDeviceType(device.getProductTypes())
                                        .setOnlineType(device.getOnlineType())
                                        .setCur_chan(device.getChannelNum())
                                        .build();
                                mDevices.addLast(singleDevice);
                                // Example: ids A, B, A give mDevices [A, B, A2] but the map {A→A2,
                                // B}, with A still iterated first.
                                mDeviceLinkedHashMap.put(singleDevice.getDevice_id(), singleDevice);
                                break;
                            // Cloud and recorded playback types build the same single-device entry
                            // as the live types above.
                            case CLOUD_SINGLE:
                            case RECORD:
                            case CLOUD:
                                SingleDevice sd = new SingleDevice.Builder()
                                        .setDevice_id(device.getDeviceId())
                                        .setDeviceType(device.getProductTypes())
                                        .setOnlineType(device.getOnlineType())
                                        .setCur_chan(device.getChannelNum())
                                        .build();
                                mDevices.addLast(sd);
                                mDeviceLinkedHashMap.put(sd.getDevice_id(), sd);
                                break;
                            case ONLINE_NVR:
                                // An NVR becomes one multi-channel entry under a single device id,
                                // not one entry per channel.
                                MultiDevice multiDevice = new MultiDevice.Builder()
                                        .setDevice_id(device.getDeviceId())
                                        .setDeviceType(device.getProductTypes())
                                        .setChanNum(device.getChannelNum())
                                        .setOnlineType(device.getOnlineType())
                                        .build();
                                mDevices.addLast(multiDevice);
                                mDeviceLinkedHashMap.put(multiDevice.getDevice_id(), multiDevice);
                                break;

                        }
                    }
                });

    }

}
