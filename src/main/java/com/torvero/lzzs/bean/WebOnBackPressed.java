package com.torvero.lzzs.bean;

public class WebOnBackPressed {
    public String resp;

    public WebOnBackPressed(String resp) {
        this.resp = resp;
    }
}
