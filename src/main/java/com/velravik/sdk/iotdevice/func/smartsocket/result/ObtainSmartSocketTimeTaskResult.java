/*
 * Builds the list of timed tasks a device reported by slicing the first reported byte array into
 * BYTE_DATA_LENGTH-byte records, parsed in order.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取智能插座定时任务结果
 */
public class ObtainSmartSocketTimeTaskResult extends IotReportCmdResult {
	private List<SmartSocketTimeTask> taskList;
	private static final int BYTE_DATA_LENGTH = 5;

	public ObtainSmartSocketTimeTaskResult(GetDeviceReportDataResult result) {
		super(result);
	}

	@Override protected void fillData(GetDeviceReportDataResult result) {
		// A null result, missing byte data, or a length that is not a multiple of BYTE_DATA_LENGTH
		// leaves taskList unchanged.
		if (result != null) {
			List<byte[]> byteDatas = result.getByteDatas();
			if (byteDatas == null || byteDatas.isEmpty()) {
				return;
			}
			byte[] byteArray = byteDatas.get(0);
			// With 15 bytes this yields three tasks, at offsets 0, 5 and 10; 14 bytes yield none,
			// and an empty array gives an empty list.
			if (byteArray.length % BYTE_DATA_LENGTH != 0) {
				return;
			}
			List<SmartSocketTimeTask> taskList = new ArrayList<>();
			for (int i = 0; i < byteArray.length; i += BYTE_DATA_LENGTH) {
				byte[] bytes = Arrays.copyOfRange(byteArray, i, i + BYTE_DATA_LENGTH);
				SmartSocketTimeTask timeTask = new SmartSocketTimeTask();
				timeTask.parseBytesToTask(bytes);
				taskList.add(timeTask);
			}
			this.taskList = taskList;
		}
	}

	public List<SmartSocketTimeTask> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<SmartSocketTimeTask> taskList) {
		this.taskList = taskList;
	}
}
