/*
 * Holds a hub's defence time tasks as a single list, which is null until set; the getter returns
 * the same list reference that the setter stored.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;

import java.util.List;

/**
 * 主机(HUB)的扩展数据: 布防时间任务
 */
public class HubExtendData extends DeviceExtendData {

    private List<HubDefenceTimeTask> timeTasks;

    public List<HubDefenceTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<HubDefenceTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
