/*
 * Maps the verification codes 1 to 3 listed above to constants and back, through getType and
 * getVerifyType.
 */
package com.velravik.sdk.platform.constant.user;

/**
 * 1	用户注册时的验证
 * 2	用户找回密码时的验证
 * 3	用户登录设备的验证
 */
public enum VerifyType {
    USER_REGIST_VERIFY(1),
    USER_FIND_PWD_VERIFY(2),
    USER_TERMINAL_CHECK(3);

    private int type;

    VerifyType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes outside 1 to 3, such as 0 or 4, fall back to USER_REGIST_VERIFY instead of null, so an
     * unknown code looks the same as 1.
     */
    public static VerifyType getVerifyType(int type) {
        if (USER_REGIST_VERIFY.type == type) {
            return USER_REGIST_VERIFY;
        } else if (USER_FIND_PWD_VERIFY.type == type){
            return USER_FIND_PWD_VERIFY;
        } else if (USER_TERMINAL_CHECK.type == type){
            return USER_TERMINAL_CHECK;
        } else {
            return USER_REGIST_VERIFY;
        }
    }
}
