/*
 * Holds one page of news items of a column, each a Data of plain strings filled by Gson. The
 * getters only read, and no setters exist.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/newslist: one page of news items of one column (cid). getData returns
 * null until Gson fills it.
 */
public class News {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One news item; its page is sy-info/<newsid>. Counts are strings and never parsed here.
     */
    public static class Data {
        private String newsid;
        private String title;
        private String content;
        private String author;
        private String img;
        /**
         * Kept as the server's text and never parsed here.
         */
        private String time;
        /**
         * The read count as text, like comment; a caller that needs a number must parse it.
         */
        private String readnumber;
        /**
         * Number of comments, as text.
         */
        private String comment;

        public String getNewsid() {
            return newsid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }

        public String getReadnumber() {
            return readnumber;
        }

        public String getComment() {
            return comment;
        }
    }
}
