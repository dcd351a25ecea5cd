package com.torvero.yst.dao.goods.beans;

/** 某件商品的提示规则: 停留 time 秒或看了 num 次时, 在 position 显示 img/text. */
public class GoodsRule {
    public String goodsId;
    public int time;
    public int num;
    public String img;
    public String text;
    public String position;
}
