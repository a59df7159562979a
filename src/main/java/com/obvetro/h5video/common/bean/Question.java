package com.obvetro.h5video.common.bean;

import java.util.ArrayList;

/**
 * 单个问答题的数据。
 */

public class Question {

    private String title;

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * total has only a setter, so it reads as 0 until set.
     */
    private int total;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<Option> items) {
        this.items = items;
    }

    private String subtitle;
    private String name;
    /**
     * items stays null until setItems is called, and the list passed in is stored directly.
     */
    private ArrayList<Option> items;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Option> getItems() {
        return items;
    }



    /**
     * Fields the answer handler (ui.listener.AnswerClickListener) reads and writes: the question's
     * id, its type ("0" single choice, "1" multiple choice) and whether it has been answered (1)
     * or not (0).
     */
    private String questionId;
    private String type;
    private int answered;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }
}
