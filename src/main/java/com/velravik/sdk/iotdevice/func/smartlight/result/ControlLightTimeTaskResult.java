/*
 * Splits the first byte argument of a control reply into 8-byte records. Each record is parsed
 * into a SmartLightTimeTask, and the tasks are kept in the order they appear.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlLightTimeTaskResult extends IotRunResult {

    private List<SmartLightTimeTask> timeTasks;

    public ControlLightTimeTaskResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        List<byte[]> datas = result.getByteArgs();
        // With no byte arguments, timeTasks is left null.
        if (datas == null || datas.isEmpty()) return;
        byte[] raw = datas.get(0);

        // Only lengths that are a multiple of 8 are parsed. For example, 24 bytes give three tasks
        // from offsets 0, 8 and 16, an empty array gives an empty list, and 12 bytes leave
        // timeTasks null.
        if(raw != null && raw.length % 8 == 0){
            timeTasks = new ArrayList<>();
            for(int i = 0; i < raw.length; i += 8){
                // Each task gets its own 8-byte copy, so the parser sees exactly one record.
                byte[] bytes = Arrays.copyOfRange(raw, i, i + 8);
                SmartLightTimeTask timeTask = new SmartLightTimeTask();
                timeTask.parseBytesToTask(bytes);
                timeTasks.add(timeTask);
            }
        }
    }

    public List<SmartLightTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartLightTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
