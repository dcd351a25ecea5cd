package com.torvero.lzzs.bean;

import java.io.Serializable;

public class LiveType implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
