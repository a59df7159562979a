/*
 * Maps the integer door state to Open (0), Close (1) or Unknown (-1); getGarageDoorState returns
 * Unknown for any other value, e.g. 2.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.constant;

public enum  GarageDoorState{
	Open(0),
	Close(1),
	Unknown(-1);
	
	private final int intVal;
	
	private GarageDoorState(int intVal) {
		this.intVal = intVal;
	}

	public int getIntVal() {
		return intVal;
	}
	
	public static GarageDoorState getGarageDoorState(int intVal) {
		GarageDoorState state = Unknown;
		if (intVal == Open.getIntVal()) {
			state = Open;
		} else if (intVal == Close.getIntVal()) {
			state = Close;
		}
		return state;
	}
}
