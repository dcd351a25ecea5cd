package com.torvero.lzzs.bean;

import java.util.List;

public class LiveList {
    private List<LiveBean> status;
    private List<LiveBean> nostart_yes;
    private List<LiveBean> nostart_no;
    private List<LiveBean> back;

    public List<LiveBean> getStatus() {
        return status;
    }

    public List<LiveBean> getNostart_yes() {
        return nostart_yes;
    }

    public List<LiveBean> getNostart_no() {
        return nostart_no;
    }

    public List<LiveBean> getBack() {
        return back;
    }

    /** A live of a course; its live tab sets the type from the list the live came in. */
    public static class LiveBean extends com.torvero.lzzs.bean.LiveBean {
        public void setType(String type) {
            this.type = type;
        }
    }
}
