/*
 * Holds one page of message headings. Each Data carries its eid for the detail request, and read
 * is the only value a caller can change after Gson fills it.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/emaillist: one page of the user's messages. getData returns null
 * until Gson fills it.
 */
public class Message {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One message heading; the body is fetched by eid from userinfo/emailinfo.
     */
    public static class Data {
        private String eid;
        private String title;
        private String content;
        private String time;
        /**
         * "0" while unread, "1" once read (the detail request marks it read).
         */
        private String read;

        public String getEid() {
            return eid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getRead() {
            return read;
        }

        /**
         * Lets a list mark a row read on the client without fetching the page again, e.g.
         * setRead("1") after the row is opened.
         */
        public void setRead(String read) {
            this.read = read;
        }
    }
}
