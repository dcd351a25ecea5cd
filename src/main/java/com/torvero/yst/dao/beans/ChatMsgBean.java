package com.torvero.yst.dao.beans;

/**
 * 聊天列表的一行(ChatMsgList表的一条消息, 或界面上的提示行).
 */
public class ChatMsgBean {
    public int _id;
    public String msgId;
    public String sendUser;
    public String recUser;
    public String message;
    /** 1 发出, 2 收到 */
    public int type;
    /** 1 发送成功(收到的消息: 1 显示文字), 0 失败 */
    public int sendOK;
    public int diffTime;
    /** 0 文字, 1 图片, 2 语音, 3 位置, 4 视频 */
    public int imgSoundType;
    public int soundTime;
    public String modifyDate;
    /** 对方已收到 */
    public int hasRec;
    public int sumTime;
    /** 0 普通, 1 商品卡片, 2 订单卡片 */
    public int isGoods;
    public String fromMD5User;
    public String toMD5User;
    public String relationQuestion;
    public String userImg;
    /** 1 正在上传 */
    public int isDoing;
    /** 上传的百分比 */
    public int doPercent;

    public ChatMsgBean() {
    }

    public ChatMsgBean(int _id, String msgId, String sendUser, String recUser, String message, int type,
                       int sendOK, int diffTime, int imgSoundType, int soundTime, String modifyDate, int hasRec,
                       int sumTime, int isGoods, String fromMD5User, String toMD5User, String relationQuestion,
                       String userImg) {
        this._id = _id;
        this.msgId = msgId;
        this.sendUser = sendUser;
        this.recUser = recUser;
        this.message = message;
        this.type = type;
        this.sendOK = sendOK;
        this.diffTime = diffTime;
        this.imgSoundType = imgSoundType;
        this.soundTime = soundTime;
        this.modifyDate = modifyDate;
        this.hasRec = hasRec;
        this.sumTime = sumTime;
        this.isGoods = isGoods;
        this.fromMD5User = fromMD5User;
        this.toMD5User = toMD5User;
        this.relationQuestion = relationQuestion;
        this.userImg = userImg;
    }
}
