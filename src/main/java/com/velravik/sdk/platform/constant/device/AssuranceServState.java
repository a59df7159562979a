/*
 * Converts an integer service state code into one of five enum constants.
 */
package com.velravik.sdk.platform.constant.device;

public enum AssuranceServState {
    NOT_SUPPORT(0), GET_SUCCESS(1), HAS_SERVICE(2), GET_FAILURE(3), OTHER(5);

    int state;

    AssuranceServState(int num) {
        this.state = num;
    }

    public static AssuranceServState getAssuranceServState(int state){
        switch (state){
            case 0:
                return NOT_SUPPORT;
            case 1:
                return GET_SUCCESS;
            case 2:
                return HAS_SERVICE;
            case 3:
                return GET_FAILURE;
            // Every code outside 0 to 3 maps to OTHER, including 5 (OTHER's own code) and
            // negatives, so OTHER also stands for any unknown state.
            default:
                return OTHER;
        }
    }
}
