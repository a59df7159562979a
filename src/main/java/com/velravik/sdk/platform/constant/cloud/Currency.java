/*
 * Each constant carries its currency code string, and getCurrency matches it regardless of case,
 * so "usd" gives USD.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 支付币种
 */
public enum Currency {
    CNY("CNY"),
    USD("USD"),
    ;

    private String code;

    Currency(String code) {
        this.code = code;
    }

    /**
     * Matches the code case-insensitively; null or an unknown code gives null.
     */
    public static Currency getCurrency(String code) {
        // equalsIgnoreCase is called on the constant's own code, so a null argument just fails to
        // match instead of throwing.
        if (CNY.code.equalsIgnoreCase(code)) {
            return CNY;
        } else if (USD.code.equalsIgnoreCase(code)) {
            return USD;
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
