package com.torvero.lzzs.bean;

public class MessageBean {
    private String title;
    private String content;
    private String url;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getAdd_time() {
        return add_time;
    }
}
