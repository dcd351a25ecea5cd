package com.torvero.yst.dao.beans;

/** 一条留言/工单(workList表). */
public class WorkListBean {
    public String id;
    public String title;
    public String content;
    /** 日期 yyyy-MM-dd */
    public String ctime;
    /** "1" 有新回复 */
    public String vnew;

    public WorkListBean(String id, String title, String content, String ctime, String vnew) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.ctime = ctime;
        this.vnew = vnew;
    }
}
