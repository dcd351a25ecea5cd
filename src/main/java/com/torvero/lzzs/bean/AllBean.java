package com.torvero.lzzs.bean;

import java.io.Serializable;

public class AllBean implements Serializable {
    private String id;
    private String cid;
    private String title;
    private String name;
    private String description;
    private String count;
    private String right;
    private String number;
    private String price;
    private String time;
    private String theTopic;
    private boolean answer;
    private boolean selfanswer;
    private boolean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCount() {
        return count;
    }

    public String getRight() {
        return right;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTheTopic(String theTopic) {
        this.theTopic = theTopic;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public boolean isSelfanswer() {
        return selfanswer;
    }

    public void setSelfanswer(boolean selfanswer) {
        this.selfanswer = selfanswer;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
