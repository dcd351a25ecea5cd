package com.torvero.yst.dao.beans;

/** 留言的一条回复(workReply表). */
public class WorkReplyBean {
    public String pid;
    public String id;
    public String content;
    public String ctime;
    public String hasRead;

    public WorkReplyBean(String pid, String id, String content, String ctime, String hasRead) {
        this.pid = pid;
        this.id = id;
        this.content = content;
        this.ctime = ctime;
        this.hasRead = hasRead;
    }
}
