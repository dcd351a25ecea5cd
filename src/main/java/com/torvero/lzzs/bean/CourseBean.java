package com.torvero.lzzs.bean;

import java.io.Serializable;

public class CourseBean implements Serializable {
    private String id;
    private String title;
    private String picture;
    private String maxPicture;
    private String description;
    private String tag;
    private String isFree;
    private String oldPrice;
    private String newPrice;
    private String classes;
    private String allHits;
    private String applicablePeople;
    private String lecturerIntroduction;
    private String is_collect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getMaxPicture() {
        return maxPicture;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getClasses() {
        return classes;
    }

    public String getAllHits() {
        return allHits;
    }

    public String getApplicablePeople() {
        return applicablePeople;
    }

    public String getLecturerIntroduction() {
        return lecturerIntroduction;
    }

    public String getIs_collect() {
        return is_collect;
    }
}
