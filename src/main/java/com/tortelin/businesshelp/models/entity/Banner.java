package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/banlist: the banner pages of one place (cid). getDatas returns null until
 * setDatas has been called; the JSON key is data.
 */
public class Banner {

    private List<Data> data;

    public void setDatas(List<Data> data) {
        this.data = data;
    }

    public List<Data> getDatas() {
        return data;
    }

    /**
     * One banner page: its image and the page it links to.
     */
    public static class Data {
        private String id;
        private String img;
        private String url;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
