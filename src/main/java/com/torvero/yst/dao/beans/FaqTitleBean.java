package com.torvero.yst.dao.beans;

/** 帮助分类(helpTitle表). */
public class FaqTitleBean {
    public String title;

    public FaqTitleBean(String title) {
        this.title = title;
    }
}
