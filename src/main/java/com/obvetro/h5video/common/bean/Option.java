package com.obvetro.h5video.common.bean;

/**
 * 问答类型的选项数据类
 */

public class Option {

    private String detail;

    public void setCode(int code) {
        this.code = code;
    }

    private String label;
    /**
     * A code that is never set reads as 0, since it is a plain int.
     */
    private int code;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }
}
