/*
 * Order status keyed by string; "success" is the only defined value.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 订单状态
 * <p/>
 */
public enum TradeStatus {
    SUCCESS("success"),

    ;

    private String status;

    TradeStatus(String status) {
        this.status = status;
    }

    /**
     * Calls equals on the constant's string, so a null status simply returns null; equals is
     * case-sensitive, so "SUCCESS" or any other string also returns null.
     */
    public TradeStatus getType(String status) {
        String success = SUCCESS.getValue();
        if (success.equals(status)) {
            return SUCCESS;
        }

        return null;
    }

    public String getValue() {
        return status;
    }

}
