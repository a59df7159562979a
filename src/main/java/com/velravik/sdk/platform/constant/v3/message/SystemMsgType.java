/*
 * Converts the system message codes 1 and 2 into SHARE and NORMAL. No getter exposes the code, so
 * only geSysMsgType reads it, and any other value gives null.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 系统消息类型
 */
public enum SystemMsgType {

    SHARE(1),
    NORMAL(2);

    private int type;

    SystemMsgType(int type) {
        this.type = type;
    }

    public static SystemMsgType geSysMsgType(int type) {
        if (SHARE.type == type) return SHARE;
        else if (NORMAL.type == type) return NORMAL;
        else return null;
    }
}
