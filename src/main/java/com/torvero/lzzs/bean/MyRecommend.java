package com.torvero.lzzs.bean;

import java.util.List;

public class MyRecommend {
    private String img;
    private String share_url;
    private List<User> user;

    public String getImg() {
        return img;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<User> getUser() {
        return user;
    }

    public static class User {
        private String nickname;
        private String phone;
        private String theFace;
        private String isVip;
        private String viptype;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getTheFace() {
            return theFace;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getViptype() {
            return viptype;
        }
    }
}
