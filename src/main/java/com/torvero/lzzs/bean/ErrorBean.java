package com.torvero.lzzs.bean;

public class ErrorBean {
    private String tid;
    private String lid;
    private String sheetid;
    private String title;
    private String theTopic;
    private String article;
    private String content;
    private String addTime;

    public String getTid() {
        return tid;
    }

    public String getLid() {
        return lid;
    }

    public String getSheetid() {
        return sheetid;
    }

    public String getTitle() {
        return title;
    }

    public String getTheTopic() {
        return theTopic;
    }

    public String getArticle() {
        return article;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
