package com.torvero.lzzs.bean;

import java.io.Serializable;

public class YuanxiaoBean implements Serializable {
    private String title;
    private String picture;
    private String jianjie;
    private String content;
    private String addTime;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
