/*
 * Names the cloud product kinds, camera as 0 and doorbell as 1.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum CloudProductType {
    CAMERA(0),
    DOORBELL(1),
    ;

    private int num;

    CloudProductType(int num){
        this.num = num;
    }

    /**
     * Returns null for any code other than 0 or 1; the enum has no getter, so its code is private
     * to this lookup.
     */
    public CloudProductType getType(int num) {
        if(num == CAMERA.num) {
            return CAMERA;
        }else if(num == DOORBELL.num) {
            return DOORBELL;
        }
        return null;
    }
}
