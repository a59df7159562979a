/*
 * Each constant holds the argument-list key, arg_int32 or arg_double, that getType supplies.
 */
package com.velravik.sdk.platform.constant.iotdevice;

/**
 * 统计数据时所统计的参数列表类型
 */
public enum QueryArgType {
    INT32("arg_int32"),
    DOUBLE("arg_double"),
    ;

    private String type;

    QueryArgType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
