/*
 * Builds the list of defence time tasks from device report data, using the same 5-byte record
 * layout as the run-command result. The first byte array of the report is sliced into records of
 * BYTE_DATA_LENGTH bytes, and each record is parsed by a new HubDefenceTimeTask. A null report, a
 * null or empty list of byte arrays, or a first array whose length is not a multiple of 5 leaves
 * taskList null.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObtainDefenceTimeResult extends IotReportCmdResult {

    /**
     * Size in bytes of one task record. The divisibility check, the loop step and the slice length
     * all use it, so they change together.
     */
    private final static int BYTE_DATA_LENGTH = 5;
    /**
     * 撤防任务列表
     * 每个任务由 byte[] 数组中连续的 5 个字节解析而来
     */
    private List<HubDefenceTimeTask> taskList;

    public ObtainDefenceTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult getDeviceReportDataResult) {
        if (getDeviceReportDataResult != null) {
            List<byte[]> bytes = getDeviceReportDataResult.getByteDatas();
            if (bytes == null || bytes.isEmpty()) {
                return;
            }
            byte[] data = bytes.get(0);
            List<HubDefenceTimeTask> taskArrays = new ArrayList<>();
            if (data.length % BYTE_DATA_LENGTH == 0) {
                for (int i = 0; i < data.length; i += BYTE_DATA_LENGTH) {
                    // The divisibility check guarantees that i + 5 never passes the end of the
                    // array, so copyOfRange never pads a slice with zeros.
                    byte[] byteData = Arrays.copyOfRange(data, i, i + BYTE_DATA_LENGTH);
                    HubDefenceTimeTask hubDefenceTimeTask = new HubDefenceTimeTask();
                    hubDefenceTimeTask.parseBytesToTask(byteData);
                    taskArrays.add(hubDefenceTimeTask);
                }
                setTaskList(taskArrays);
            }

        }
    }

    public List<HubDefenceTimeTask> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<HubDefenceTimeTask> taskList) {
        this.taskList = taskList;
    }
}
