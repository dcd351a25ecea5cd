package com.torvero.lzzs.im;

/**
 * One chat line of a live room: who sent it (id, nickname, avatar path) and the text.
 */
public class SimpleUserInfo {
    private String userId;
    private String nickname;
    private String headPic;
    private String content;

    public SimpleUserInfo() {
    }

    public SimpleUserInfo(String userId, String nickname, String headPic, String content) {
        this.userId = userId;
        this.nickname = nickname;
        this.headPic = headPic;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SimpleUserInfo{userId='" + userId + "', nickname='" + nickname + "', headPic='" + headPic
                + "', content='" + content + "'}";
    }
}
