/*
 * Gives the integer for the account kind: 1 for phone number, 2 for email.
 */
package com.velravik.sdk.platform.constant.user;

/**
 * 账号类型(注册/登录所用的账号是手机号还是邮箱)
 */
public enum UserType {
    PHONE(1),
    EMAIL(2);

    private int type;

    UserType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
