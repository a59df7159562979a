/*
 * Describes one conditional limit. It names another command, a position in that command's
 * arguments and an integer value; while that argument equals the value, arg gives the limit to
 * use.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;

import java.io.Serializable;

/**
 * 关联限制：当关联指令 relateCmd 的第 argIndex 个参数取 enumValue 时，本指令的参数取值受 arg 限制
 */
public class RelateCmdInfo implements Serializable {
    private SupportControlCmd relateCmd;
    /**
     * No range check is made here, so an index beyond relateCmd's argument count is left to
     * whoever reads it.
     */
    private int argIndex;
    /**
     * Since this is a single int, a condition can only match an exact value, not a range.
     */
    private int enumValue;
    /**
     * Applies in place of the normal limit only while the condition holds.
     */
    private Arg arg;

    public SupportControlCmd getRelateCmd() {
        return relateCmd;
    }

    public void setRelateCmd(SupportControlCmd relateCmd) {
        this.relateCmd = relateCmd;
    }

    public int getArgIndex() {
        return argIndex;
    }

    public void setArgIndex(int argIndex) {
        this.argIndex = argIndex;
    }

    public int getEnumValue() {
        return enumValue;
    }

    public void setEnumValue(int enumValue) {
        this.enumValue = enumValue;
    }

    public Arg getArg() {
        return arg;
    }

    public void setArg(Arg arg) {
        this.arg = arg;
    }
}
