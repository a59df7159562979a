/*
 * Cuts the first byte array of a device report into 10-byte chunks, parses each chunk into a
 * TemperatureTimeTask and stores the list in order. When data is missing or its length is not a
 * multiple of 10, the list is left unset and getTimeTasks returns null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @类描述：获取定时任务结果
 */

public class ObtainTemperatureTimeTaskResult extends IotReportCmdResult {

    /**
     * Record size in bytes. The loop hardcodes 10, so keep the two equal.
     */
    private static final int BYTE_DATA_LENGTH = 10;

    public ObtainTemperatureTimeTaskResult(GetDeviceReportDataResult getDeviceReportDataResult) {
        super(getDeviceReportDataResult);
    }

    private List<TemperatureTimeTask> timeTasks;

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult == null || getDeviceReportDataResult.getByteDatas() == null || getDeviceReportDataResult.getByteDatas().isEmpty()) {
            return;
        }
        // Any further byte arrays in the report are ignored.
        byte[] data = getDeviceReportDataResult.getByteDatas().get(0);
        // Example: 20 bytes give two tasks, while 15 bytes stop here. An empty array gives an
        // empty list.
        if (data.length % BYTE_DATA_LENGTH != 0) {
            return;
        }
        List<TemperatureTimeTask> timeTaskList = new ArrayList<>();
        // i advances by 10 at the end of each pass, so each copyOfRange slice covers bytes i to
        // i+9.
        for (int i = 0; i < data.length; ) {
            TemperatureTimeTask temperatureTimeTask = new TemperatureTimeTask();
            temperatureTimeTask.parseBytesToTask(Arrays.copyOfRange(data, i, i + 10));
            timeTaskList.add(temperatureTimeTask);
            i += 10;
        }
        setTimeTasks(timeTaskList);
    }

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }

    /**
     * Public, so callers can replace the parsed list.
     */
    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
