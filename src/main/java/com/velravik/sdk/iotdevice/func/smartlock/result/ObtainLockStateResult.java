/*
 * Turns a device report into a lock result: the first long value picks the lock state and an
 * optional second one picks the exception type, both left null when the report has no values.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.LockExceptionType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

public class ObtainLockStateResult extends IotReportCmdResult {

	private LockState lockState;
	private LockExceptionType exceptionType;
	
	public ObtainLockStateResult(GetDeviceReportDataResult result) {
		super(result);
	}

	@Override
	protected void fillData(GetDeviceReportDataResult result) {
		if(result == null || result.getLongDatas() == null || result.getLongDatas().isEmpty()) {
			return;
		}
		lockState = LockState.getLockState((int) result.getLongDatas().get(0).longValue());
		// A one-element list sets only the lock state; the exception type stays null.
		exceptionType = result.getLongDatas().size() < 2 ? null : LockExceptionType.getLockState((int) result.getLongDatas().get(1).longValue());
	}

	public LockExceptionType getExceptionType() {
		return exceptionType;
	}

	public LockState getLockState() {
		return lockState;
	}
}
