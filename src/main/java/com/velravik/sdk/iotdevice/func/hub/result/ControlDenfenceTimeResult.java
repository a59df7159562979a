/*
 * Turns the reply to a run command into a list of defence time tasks. fillData takes the first
 * byte array of the reply, cuts it into 5-byte slices and has a new HubDefenceTimeTask parse each
 * slice. The list is set only when that array's length is a multiple of 5; otherwise taskList
 * stays null.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlDenfenceTimeResult extends IotRunResult {

    /**
     * 撤防任务列表
     * 每个任务由 byte[] 数组中连续的 5 个字节解析而来
     */
    private List<HubDefenceTimeTask> taskList;

    public ControlDenfenceTimeResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    protected void fillData(IotRunCmdResult iotRunCmdResult) {
        List<byte[]> arrays = iotRunCmdResult.getByteArgs();
        if (arrays != null && !arrays.isEmpty()) {
            byte[] data = arrays.get(0);
            // A 12-byte array is not a multiple of 5, so nothing is parsed. An empty array passes
            // the check and yields an empty list.
            if (data.length % 5 == 0) {
                List<HubDefenceTimeTask> taskArrays = new ArrayList<>();
                // For 15 bytes the slices are 0-5, 5-10 and 10-15, giving three tasks in byte
                // order.
                for (int i = 0; i < data.length; i += 5) {
                    byte[] byteData = Arrays.copyOfRange(data, i, i + 5);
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
