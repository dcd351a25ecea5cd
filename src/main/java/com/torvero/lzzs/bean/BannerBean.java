package com.torvero.lzzs.bean;

public class BannerBean {
    private String cid;
    private String title;
    private String picture;
    private String type;
    private String url;
    private String content;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
