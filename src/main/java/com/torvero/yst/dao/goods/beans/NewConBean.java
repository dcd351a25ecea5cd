package com.torvero.yst.dao.goods.beans;

/** 提交连接信息时附带的位置(可为null). */
public class NewConBean {
    public String location;
}
