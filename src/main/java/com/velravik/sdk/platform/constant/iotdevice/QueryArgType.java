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

    public static QueryArgType getQueryArgType(String type) {
        if (INT32.type.equals(type)) {
            return INT32;
        } else if (DOUBLE.type.equals(type)) {
            return DOUBLE;
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
