package com.torvero.lzzs.bean;

public class AreaBean {
    private String id;
    private String librarySortId;
    private String title;

    public String getId() {
        return id;
    }

    public String getLibrarySortId() {
        return librarySortId;
    }

    public String getTitle() {
        return title;
    }
}
