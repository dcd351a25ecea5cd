package com.torvero.lzzs.bean;

public class AnswersBean {
    private String cid;
    private String number;
    private String answer;
    private String page;

    public String getCid() {
        return cid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
