package com.torvero.lzzs.bean;

import java.io.Serializable;

public class InComeBean implements Serializable {
    private String nickname;
    private String wallet;
    private String balance;
    private String inTime;

    public String getNickname() {
        return nickname;
    }

    public String getWallet() {
        return wallet;
    }

    public String getBalance() {
        return balance;
    }

    public String getInTime() {
        return inTime;
    }
}
