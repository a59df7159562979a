/*
 * Turns the byte reply of a smart socket time-task control command into a list of timed tasks, cut
 * from the first byte argument in fixed five-byte records.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 智能插座定时任务设置结果
 */
public class ControlSmartSocketTimeTaskResult extends IotRunResult {
	private List<SmartSocketTimeTask> taskList;

	public ControlSmartSocketTimeTaskResult(IotRunCmdResult result) {
		super(result);
	}

	@Override protected void fillData(IotRunCmdResult result) {
		List<byte[]> datas = result.getByteArgs();
		// With no byte arguments, taskList keeps whatever value it had.
		if (datas == null || datas.isEmpty()) {
			return;
		}
		byte[] byteArray = datas.get(0);
		// 每个定时任务占5个字节
		if (byteArray.length % 5 != 0) {
			return;
		}
		List<SmartSocketTimeTask> taskList = new ArrayList<>();
		for (int i = 0; i < byteArray.length; i += 5) {
			// Record i covers bytes i to i+4, so 10 bytes give two tasks, from offsets 0 and 5.
			byte[] bytes = Arrays.copyOfRange(byteArray, i, i + 5);
			SmartSocketTimeTask timeTask = new SmartSocketTimeTask();
			timeTask.parseBytesToTask(bytes);
			taskList.add(timeTask);
		}
		this.taskList = taskList;
	}

	public List<SmartSocketTimeTask> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<SmartSocketTimeTask> taskList) {
		this.taskList = taskList;
	}
}
