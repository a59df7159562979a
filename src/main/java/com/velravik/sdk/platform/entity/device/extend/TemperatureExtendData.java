/*
 * Holds a list of TemperatureTimeTask entries, which is null until set. The getter and setter
 * share one list reference, so edits made outside are visible here.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;

import java.util.List;

/**
 * 温控器的扩展数据: 时间任务
 */
public class TemperatureExtendData extends DeviceExtendData {

    private List<TemperatureTimeTask> timeTasks;

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
