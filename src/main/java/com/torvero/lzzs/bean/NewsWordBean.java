package com.torvero.lzzs.bean;

import java.util.List;

public class NewsWordBean {
    private List<NewsWordDeailBean> list;

    public List<NewsWordDeailBean> getList() {
        return list;
    }
}
