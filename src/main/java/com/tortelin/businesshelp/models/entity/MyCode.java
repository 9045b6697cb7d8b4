/*
 * Wraps the QR code image's Data under the JSON key data, filled by Gson through the private
 * fields.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/my_code: the user's QR code image. getData returns null until
 * Gson fills it.
 */
public class MyCode {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * img is the URL of the QR code picture.
     */
    public static class Data {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
