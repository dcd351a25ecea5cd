package com.torvero.lzzs.bean;

import java.util.List;

public class MyVipBean {
    private List<TypeBean> type;
    private VipBean vip;

    public List<TypeBean> getType() {
        return type;
    }

    public VipBean getVip() {
        return vip;
    }

    public static class TypeBean {
        private String title;
        private String novip;
        private String avip;
        private String bvip;

        public String getTitle() {
            return title;
        }

        public String getNovip() {
            return novip;
        }

        public String getAvip() {
            return avip;
        }

        public String getBvip() {
            return bvip;
        }
    }

    public static class VipBean {
        private String vipA;
        private String vipB;

        public String getVipA() {
            return vipA;
        }

        public String getVipB() {
            return vipB;
        }
    }
}
