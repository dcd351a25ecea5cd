package com.torvero.lzzs.bean;

public class VideoBean {
    private String id;
    private String title;
    private String sort;
    private String fileHost;
    private String filePath;
    private String timeLength;
    private String watchSecond;
    private String isFree;
    private String isBuy;
    private String thePrice;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSort() {
        return sort;
    }

    public String getFileHost() {
        return fileHost;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getWatchSecond() {
        return watchSecond;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getThePrice() {
        return thePrice;
    }
}
