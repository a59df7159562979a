/*
 * Splits the first byte data entry of a device report into 8-byte records. Each record is parsed
 * into a SmartLightTimeTask, and the list keeps the order in which the records appear.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainLightTimeTaskResult extends IotReportCmdResult {

    private List<SmartLightTimeTask> timeTasks;

    public ObtainLightTimeTaskResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        List<byte[]> datas = result.getByteDatas();
        // Without byte data, timeTasks stays null.
        if (datas == null || datas.isEmpty()) return;
        byte[] raw = datas.get(0);

        // The length must divide by 8. For example, 16 bytes give two tasks from offsets 0 and 8,
        // zero bytes give an empty list, and 10 bytes leave timeTasks null.
        if(raw != null && raw.length % 8 == 0){
            timeTasks = new ArrayList<>();
            for(int i = 0; i < raw.length; i += 8){
                // Copying the slice hands each parser exactly one 8-byte record.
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
