/*
 * Wraps one full message under the JSON key data. Unlike Message.Data, it carries the sender's
 * name and picture and has no eid or read flag.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/emailinfo: one message with its sender. getData returns null until
 * Gson fills it.
 */
public class MessageInfo {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One message. photo is the sender's head image URL.
     */
    public static class Data {
        private String username;
        private String photo;
        private String title;
        private String content;
        /**
         * Kept as the server's text.
         */
        private String time;

        public String getUsername() {
            return username;
        }

        public String getPhoto() {
            return photo;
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
    }
}
