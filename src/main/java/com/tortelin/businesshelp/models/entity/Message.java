package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/emaillist: one page of the user's messages. getData returns null
 * until setData has been called.
 */
public class Message {

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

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

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }
    }
}
