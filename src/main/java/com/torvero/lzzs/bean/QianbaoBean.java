package com.torvero.lzzs.bean;

import java.util.List;

public class QianbaoBean {
    private String balance;
    private List<InComeBean> inCome;
    private List<ExpenseBean> expense;
    private List<PersonBean> person;

    public String getBalance() {
        return balance;
    }

    public List<InComeBean> getInCome() {
        return inCome;
    }

    public List<ExpenseBean> getExpense() {
        return expense;
    }

    public List<PersonBean> getPerson() {
        return person;
    }
}
