/*
 * Describes one psp entry with an id, a name and two boolean markers. Under CheckNullAble it
 * counts as missing only when it has no name.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

/**
 * Des: 广角镜头矫正视频参数
 */

public class Psp_PspInfo implements CheckNullAble{

    int psp_id;
    String psp_name;
    boolean psp_default;
    boolean is_set;

    /**
     * Only psp_name is checked; psp_id, psp_default and is_set are primitives and always hold a
     * value.
     */
    @Override
    public boolean checkNull() {
        return psp_name == null;
    }

    public int getPsp_id() {
        return psp_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public boolean isPsp_default() {
        return psp_default;
    }

    /**
     * This field is read with is_set() and written with setIs_set(). The two names differ in form,
     * so search for both when renaming.
     */
    public boolean is_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }

    public void setPsp_default(boolean psp_default) {
        this.psp_default = psp_default;
    }

    public void setPsp_id(int psp_id) {
        this.psp_id = psp_id;
    }

    public void setPsp_name(String psp_name) {
        this.psp_name = psp_name;
    }

    /**
     * The output is labelled PspInfo{...}, so log searches should use that label.
     */
    @Override
    public String toString() {
        return "PspInfo{" +
                "psp_id=" + psp_id +
                ", psp_name='" + psp_name + '\'' +
                ", psp_default=" + psp_default +
                ", is_set=" + is_set +
                '}';
    }
}
