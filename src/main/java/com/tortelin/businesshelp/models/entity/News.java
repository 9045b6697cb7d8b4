package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/newslist: one page of news items of one column (cid). getData returns
 * null until setData has been called.
 */
public class News {

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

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
        private String time;
        private String readnumber;
        /**
         * Number of comments, as text.
         */
        private String comment;

        public String getNewsid() {
            return newsid;
        }

        public void setNewsid(String newsid) {
            this.newsid = newsid;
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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReadnumber() {
            return readnumber;
        }

        public void setReadnumber(String readnumber) {
            this.readnumber = readnumber;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
