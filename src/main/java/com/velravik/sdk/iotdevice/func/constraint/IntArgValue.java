/*
 * Holds an integer range as min, max and step, using longs so values beyond int range fit.
 */
package com.velravik.sdk.iotdevice.func.constraint;

/**
 * 整数范围值：最小值、最大值与步长
 */
public class IntArgValue extends ArgValue {
    private long minVal;
    private long maxVal;
    /**
     * Like min and max, this is 0 until it is set, and nothing here checks that it is positive or
     * that min is not above max.
     */
    private long stepLength;

    public long getMinVal() {
        return minVal;
    }

    public void setMinVal(long minVal) {
        this.minVal = minVal;
    }

    public long getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
    }

    public long getStepLength() {
        return stepLength;
    }

    public void setStepLength(long stepLength) {
        this.stepLength = stepLength;
    }

    @Override
    public String toString() {
        // For min 0, max 100 and step 1, this prints IntArgValue{0,100,1}.
        return "IntArgValue{" + minVal + "," + maxVal + "," + stepLength + "}";
    }
}
