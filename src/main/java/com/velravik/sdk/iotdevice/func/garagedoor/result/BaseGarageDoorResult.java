/*
 * Common part of garage door replies: the reply's request_id and a code that counts as success
 * only when it is 0.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

import com.velravik.sdk.iotdevice.func.base.IotCmdState;

public abstract class BaseGarageDoorResult {
	protected int request_id;
	/**
	 * Starts at 1, so a result whose code is never set reports failure.
	 */
	protected int code = 1;
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public int getResponseCode() {
		return code;
	}

	public int getCode() {
		return code;
	}

	public boolean success() {
		return code == 0;
	}

	public IotCmdState getIotCmdState() {
		return success() ? IotCmdState.SUCCESS : IotCmdState.FAIL;
	}
	
	public void setRequestId(int requestId) {
		this.request_id = requestId;
	}
	
	public int getRequestId() {
		return request_id;
	}

}
