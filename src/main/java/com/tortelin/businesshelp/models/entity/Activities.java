package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/ActivityList: one page of rush-buy activities. getData returns null
 * until setData has been called, and an empty list means no more pages.
 */
public class Activities {

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One activity. Every value is a String and nothing is parsed here.
     */
    public static class Data {
        private String hid;
        private String title;
        private String photo;
        /**
         * Epoch seconds as text; RushBuyAdapter parses startime and endtime with Long.valueOf.
         */
        private String startime;
        private String endtime;
        /**
         * "false" while the user has not drawn yet; any other value disables the draw button.
         */
        private String chou;

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getStartime() {
            return startime;
        }

        public void setStartime(String startime) {
            this.startime = startime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getChou() {
            return chou;
        }

        public void setChou(String chou) {
            this.chou = chou;
        }
    }
}
