/*
 * Holds the list of integer values that a parameter may take.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

/**
 * 枚举值：参数只能取列表中的值
 */
public class EnumArgValue extends ArgValue {
    /**
     * This is null until it is set. The getter returns this same list, so changes made by a caller
     * show up here.
     */
    private List<Integer> enumRangeValue;

    public List<Integer> getEnumRangeValue() {
        return enumRangeValue;
    }

    public void setEnumRangeValue(List<Integer> enumRangeValue) {
        this.enumRangeValue = enumRangeValue;
    }

    @Override
    public String toString() {
        return "EnumArgValue{" + enumRangeValue + "}";
    }
}
