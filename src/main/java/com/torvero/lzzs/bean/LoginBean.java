package com.torvero.lzzs.bean;

public class LoginBean {
    private String uid;
    private String phone;
    private String nickname;
    private String theFace;
    private String isVip;
    private String viptype;
    private String balance;
    private String loginNum;
    private String lastLoginTime;
    private String nowLoginTime;
    private SignBean sign;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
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

    public String getBalance() {
        return balance;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNowLoginTime() {
        return nowLoginTime;
    }

    public SignBean getSign() {
        return sign;
    }

    public static class SignBean {
        private String usersig;
        private String identifier;
        private String sdkAppID;
        private String accType;

        public String getUsersig() {
            return usersig;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getSdkAppID() {
            return sdkAppID;
        }

        public String getAccType() {
            return accType;
        }
    }
}
