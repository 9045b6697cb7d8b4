/*
 * Gson fills the private fields by reflection, so every field name, startime and chou included,
 * must match its JSON key exactly. There are no setters, and no value is converted.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/ActivityList: one page of rush-buy activities. getData returns null
 * until Gson fills it, and an empty list means no more pages.
 */
public class Activities {

    private List<Data> data;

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
        /**
         * Epoch seconds as text, parsed the same way as startime.
         */
        private String endtime;
        /**
         * "false" while the user has not drawn yet; any other value disables the draw button.
         */
        private String chou;

        public String getHid() {
            return hid;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getStartime() {
            return startime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getChou() {
            return chou;
        }
    }
}
