/*
 * Open or closed state of a service, coded 1 and 0.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum ServiceState {
    CLOSE(0),
    OPEN(1),
    ;

    private int num;

    ServiceState(int num){
        this.num = num;
    }

    /**
     * Returns null for codes other than 0 and 1; no getter exposes the code.
     */
    public static ServiceState getType(int num) {
        if(num == OPEN.num) {
            return OPEN;
        }else if(num == CLOSE.num) {
            return CLOSE;
        }
        return null;
    }
}
