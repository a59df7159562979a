/*
 * Groups several Question items under a title, subtitle and name; title and subtitle only have
 * setters, while name and the list can be read back.
 */
package com.obvetro.h5video.common.bean;

import java.util.ArrayList;

/**
 * 多个问答类型题的数据。
 */

public class QuestionSet {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself, and getItems returns null until this is called.
     */
    public void setItems(ArrayList<Question> items) {
        this.items = items;
    }

    private String subtitle;
    private String name;
    private ArrayList<Question> items;

    public String getName() {
        return name;
    }

    public ArrayList<Question> getItems() {
        return items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setName(String name) {
        this.name = name;
    }
}
