package com.torvero.lzzs.bean;

import java.io.Serializable;

public class PaperBean implements Serializable {
    private String id;
    private String title;
    private String sort;
    private String sheetid;
    private String have;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSort() {
        return sort;
    }

    public String getSheetid() {
        return sheetid;
    }

    public String getHave() {
        return have;
    }
}
