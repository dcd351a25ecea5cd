package com.torvero.lzzs.bean;

import java.util.List;

public class CourseBean1 {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private List<ItemBean> item;

        public String getName() {
            return name;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String id;
            private String title;
            private String picture;
            private String pathinfo;
            private String tag;
            private String isFree;
            private String oldPrice;
            private String classes;
            private String allHits;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }

            public String getPathinfo() {
                return pathinfo;
            }

            public String getTag() {
                return tag;
            }

            public String getIsFree() {
                return isFree;
            }

            public String getOldPrice() {
                return oldPrice;
            }

            public String getClasses() {
                return classes;
            }

            public String getAllHits() {
                return allHits;
            }
        }
    }
}
