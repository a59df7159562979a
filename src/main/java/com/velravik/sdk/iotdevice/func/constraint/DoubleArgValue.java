/*
 * Holds a decimal range as min, max and step. Each value is set on its own, and nothing checks
 * that min is not above max or that the step is positive.
 */
package com.velravik.sdk.iotdevice.func.constraint;

/**
 * 小数范围值：最小值、最大值与步长
 */
public class DoubleArgValue extends ArgValue {
    private double minVal;
    private double maxVal;
    /**
     * Stays 0.0 until it is set.
     */
    private double stepLength;

    public double getMinVal() {
        return minVal;
    }

    public void setMinVal(double minVal) {
        this.minVal = minVal;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(double maxVal) {
        this.maxVal = maxVal;
    }

    public double getStepLength() {
        return stepLength;
    }

    public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }

    @Override
    public String toString() {
        // For min 16, max 30 and step 0.5, this prints DoubleArgValue{16.0,30.0,0.5}.
        return "DoubleArgValue{" + minVal + "," + maxVal + "," + stepLength + "}";
    }
}
