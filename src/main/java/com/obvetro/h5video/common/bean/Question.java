/*
 * Holds a single question: its title, type, id, an answered flag, and its list of Option choices.
 */
package com.obvetro.h5video.common.bean;

import java.util.ArrayList;

/**
 * 单个问答题的数据。
 */

public class Question {

    private String title;

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    /**
     * answered (1) or not (0); it has only a setter, so it reads as 0 until set.
     */
    private int answered;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getItems.
     */
    public void setItems(ArrayList<Option> items) {
        this.items = items;
    }

    private String type;
    private String questionId;
    private ArrayList<Option> items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Returns null until setItems has been called.
     */
    public ArrayList<Option> getItems() {
        return items;
    }


}
