/*
 * Pairs a parameter type with the limits on its value; both are mutable properties with no
 * validation.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.io.Serializable;

/**
 * 指令的一个参数：类型及取值限制
 */
public class Arg implements Serializable {
    private ArgType type;
    private ArgValue value;

    public ArgType getType() {
        return type;
    }

    public void setType(ArgType type) {
        this.type = type;
    }

    public ArgValue getValue() {
        return value;
    }

    public void setValue(ArgValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints null for any part whose setter was never called.
        return "Arg{" + type + ", " + value + "}";
    }
}
