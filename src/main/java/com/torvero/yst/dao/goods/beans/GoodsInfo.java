package com.torvero.yst.dao.goods.beans;

/** 一件商品的浏览统计(GoodsInfo表); 时间为毫秒, 时长为秒. */
public class GoodsInfo {
    public String goodsId;
    public String goodsTitle;
    public String goodsPrice;
    public String goodsImg;
    public long firstTime;
    public long lastTime;
    public long inTime;
    public long outTime;
    public int diffSecond;
    public int sumSecond;
    public int sumTimes;
}
