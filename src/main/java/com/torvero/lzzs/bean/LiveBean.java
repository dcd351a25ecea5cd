package com.torvero.lzzs.bean;

import java.util.ArrayList;

public class LiveBean {
    private String id;
    private String tid;
    private String title;
    protected String type;
    private String status;
    private String url;
    private String pathinfo;
    private String price;
    private String promotion_price;
    private String buy;
    private String is_buy;
    private String start_time;
    private String time;
    private String trialtime;
    private String user_num;
    private String watchNum;
    private String returnurlA;
    private ArrayList<String> backurl;

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getPathinfo() {
        return pathinfo;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getBuy() {
        return buy;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTime() {
        return time;
    }

    public String getTrialtime() {
        return trialtime;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public String getReturnurlA() {
        return returnurlA;
    }

    public ArrayList<String> getBackurl() {
        return backurl;
    }
}
