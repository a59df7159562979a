package com.obvetro.h5video.common.bean;

/**
 * 问答类型的选项数据类
 */

public class Option {

    private String content;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    private String optionId;
    /**
     * selected (1) or not (0); never set, it reads as 0, since it is a plain int.
     */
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
}
