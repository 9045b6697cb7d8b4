/*
 * Holds one page of customers, each a Data whose name, phone and time stay the server's strings.
 * Gson fills the private fields by JSON key.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/kehulist: one page of the user's customers. getData returns null
 * until Gson fills it.
 */
public class Customer {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One customer. Every value is a String.
     */
    public static class Data {
        private String username;
        private String tel;
        /**
         * Kept as received and never parsed here.
         */
        private String time;

        public String getUsername() {
            return username;
        }

        public String getTel() {
            return tel;
        }

        public String getTime() {
            return time;
        }
    }
}
