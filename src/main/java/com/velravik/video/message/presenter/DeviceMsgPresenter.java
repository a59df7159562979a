/*
 * Contract for a device's message screen: check the device's cloud status, then load its warning
 * messages before a time bound.
 */
package com.velravik.video.message.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface DeviceMsgPresenter extends IBasePresenter{
    /**
     * 加载某设备在某个时间段内的所有告警消息
     *  @param to_created_at 查询某个时间点之前的消息
     * @param cnt           查询的数量
     */
    void loadWarningMessage(String deviceId, long to_created_at, int cnt);

    void checkCloudInfo(String device_id);

}
