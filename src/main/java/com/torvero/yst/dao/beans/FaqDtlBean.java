package com.torvero.yst.dao.beans;

/** 帮助问题(helpDtl表). */
public class FaqDtlBean {
    public String id;
    public String title;
    public String content;
    public String classid;

    public FaqDtlBean(String id, String title, String content, String classid) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.classid = classid;
    }
}
