/*
 * Gson maps the JSON key data onto the private field. The plural getter name does not affect the
 * mapping, since Gson reads fields, not getters.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of news/banlist: the banner pages of one place (cid). getDatas returns null until
 * Gson fills it; the JSON key is data.
 */
public class Banner {

    private List<Data> data;

    public List<Data> getDatas() {
        return data;
    }

    /**
     * One banner page: its image.
     */
    public static class Data {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
