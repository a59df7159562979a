/*
 * Splits the first byte argument of a command result into 10-byte records and parses each one into
 * a TemperatureTimeTask, keeping their order. When the arguments are absent or the length is not a
 * multiple of 10, the list is left unset and getTimeTasks returns null.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlTemperatureTimeTaskResult extends IotRunResult {

    /**
     * Size of one record in bytes. The loop below uses the literal 10, so both must change
     * together.
     */
    private static final int BYTE_DATA_LENGTH = 10;

    public ControlTemperatureTimeTaskResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    private List<TemperatureTimeTask> timeTasks;

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        if (iotRunCmdResult == null || iotRunCmdResult.getByteArgs() == null || iotRunCmdResult.getByteArgs().isEmpty()) {
            return;
        }
        // Only the first byte array is read; any later ones are ignored.
        byte[] data = iotRunCmdResult.getByteArgs().get(0);
        // Example: 30 bytes yield three tasks, while 25 bytes return here with no list set. An
        // empty array passes and gives an empty list.
        if (data.length % BYTE_DATA_LENGTH != 0) {
            return;
        }
        List<TemperatureTimeTask> timeTaskList = new ArrayList<>();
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

    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
