package com.torvero.lzzs.bean;

public class CourseInfoBean {
    private String title;
    private String v_title;
    private String picture;
    private String tag;
    private String oldPrice;
    private String classes;

    public String getTitle() {
        return title;
    }

    public String getV_title() {
        return v_title;
    }

    public String getPicture() {
        return picture;
    }

    public String getTag() {
        return tag;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getClasses() {
        return classes;
    }
}
