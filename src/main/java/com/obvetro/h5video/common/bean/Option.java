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

    /**
     * Fields the answer handler (ui.listener.AnswerClickListener) reads and writes: the option's
     * id, its text and whether it is selected (1) or not (0).
     */
    private String optionId;
    private String content;
    private int selected;

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
