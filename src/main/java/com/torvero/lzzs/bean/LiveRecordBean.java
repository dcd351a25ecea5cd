package com.torvero.lzzs.bean;

import java.util.ArrayList;

public class LiveRecordBean {
    private String id;
    private String title;
    private String url;
    private ArrayList<String> backurl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getBackurl() {
        return backurl;
    }
}
