package com.torvero.lzzs.bean;

import java.util.List;

public class SheetBean {
    private String sid;
    private String sort;
    private String whenTime;
    private List<AnswersBean> answers;

    public String getSid() {
        return sid;
    }

    public String getSort() {
        return sort;
    }

    public String getWhenTime() {
        return whenTime;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }
}
