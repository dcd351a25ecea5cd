package com.torvero.lzzs.bean;

import java.io.Serializable;

public class ExpenseBean implements Serializable {
    private String title;
    private String wallet;
    private String balance;
    private String outTime;

    public String getTitle() {
        return title;
    }

    public String getWallet() {
        return wallet;
    }

    public String getBalance() {
        return balance;
    }

    public String getOutTime() {
        return outTime;
    }
}
