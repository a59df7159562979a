/*
 * Maps subscription states to integer codes. type scans values() linearly and returns null for any
 * code not listed, such as 5, so callers must handle a missing state.
 */
package com.velravik.cloud.pay.braintree;

public enum SubscribeType {
	// 0 无效 1 有效 2 待生效 3 未付费 4 到期
	CANCELED(0), ACTIVE(1), PENDING(2), PAST_DUE(3), EXPIRED(4), NO_SUBSCRIBE(9450);

	private int code;

	private SubscribeType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	public static SubscribeType type(int code) {
		for (SubscribeType method : SubscribeType.values()) {
			if (code == method.getCode())
				return method;
		}
		return null;
	}
}
