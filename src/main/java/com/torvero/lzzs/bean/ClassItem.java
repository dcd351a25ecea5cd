package com.torvero.lzzs.bean;

public class ClassItem {
    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
