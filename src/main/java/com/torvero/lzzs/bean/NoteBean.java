package com.torvero.lzzs.bean;

public class NoteBean {
    private String note;

    public String getNote() {
        return note;
    }
}
