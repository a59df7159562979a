/*
 * Maps the two lock unlock modes to codes 1 and 2; getSmartLockType returns null for any other
 * code.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * 智能门锁解锁模式
 */
public enum SmartLockType {
	/**密码锁*/
	PWD_LOCK(1),
	/**非密码锁*/
	NOPWD_LOCK(2);

	private int type;

	SmartLockType(int type) {
		this.type = type;
	}

	public static SmartLockType getSmartLockType(int type) {
		if (PWD_LOCK.type == type) {
			return PWD_LOCK;
		} else if (NOPWD_LOCK.type == type) {
			return NOPWD_LOCK;
		}
		return null;
	}

	public int getType() {
		return type;
	}
}
