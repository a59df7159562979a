/*
 * Guard modes by the integer sent to the hub: OUT_GUARD 0, IN_GUARD 1.
 */
package com.velravik.sdk.iotdevice.func.hub;

public enum GuardModel {

	OUT_GUARD(0),

	IN_GUARD(1);

	private int value;

	GuardModel(int value) {
		this.value = value;
	}

	/**
	 * 获取布防模式
	 */
	public static GuardModel getGuardModel(int value) {
		// Any other value falls back to OUT_GUARD, e.g. 5 gives OUT_GUARD.
		if (OUT_GUARD.value == value) {
			return OUT_GUARD;
		}  else if (IN_GUARD.value == value) {
			return IN_GUARD;
		} else {
			return OUT_GUARD;
		}
	}

	public int getValue() {
		return value;
	}
}
