package com.torvero.yst.dao.goods.beans;

/** 所有商品共用的提示规则: 停留 time 秒或看了 num 次时, 在 position 显示 img/text. */
public class GlobalGoodsRule {
    public int time;
    public int num;
    public String img;
    public String text;
    public String position;
}
