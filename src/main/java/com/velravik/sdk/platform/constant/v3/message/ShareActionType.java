/*
 * Maps the share action codes 1 to 7 to constants and back, with type(int) finding a constant by
 * its code.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 消息逻辑操作类型
 */
public enum ShareActionType {
    /**分享设备要求对方观看者同意*/
    OWN_SHARE_DEVICE(1),
    /**接收者同意设备分享*/
    RECIEVER_ACCEPT(2),
    /**接收者拒绝设备分享*/
    RECIEVER_REFUSE(3),
    /**分享者取消分享此设备*/
    OWNER_CANNEL_SHARE(4),
    /**分享者取消分享给此用户*/
    SHARER_CANNEL_SHARE(5),
    /**被分享者删除了设备*/
    DEVICE_DELETE_BY_USER(6),
    /**分享方修改了权限*/
    PERMISSIONS_MODIFY_BY_USER(7),;

    private int type;

    ShareActionType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches. Each
     * call copies the constants array, and a code outside 1 to 7 returns null.
     */
    public static ShareActionType type(int type){
        for (ShareActionType shareActionType : ShareActionType.values()) {
            if (shareActionType.type == type)
                return shareActionType;
        }
        return null;
    }
}
