/*
 * Wraps the uploaded image's Data under the JSON key data. The head upload reply and the business
 * upload reply share this shape.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/setHeadThumb and userinfo/setBinessThumb: the uploaded image. getData
 * returns null until Gson fills it.
 */
public class Image {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * url is where the uploaded image is served.
     */
    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
