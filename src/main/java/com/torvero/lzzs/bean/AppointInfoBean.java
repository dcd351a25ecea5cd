package com.torvero.lzzs.bean;

public class AppointInfoBean {
    private String title;
    private String teacher;
    private String classTime;
    private String orderTime;
    private String endTime;
    private String description;
    private String is_appoint;

    public String getTitle() {
        return title;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_appoint() {
        return is_appoint;
    }
}
