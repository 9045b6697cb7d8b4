package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/my_code: the user's QR code image. getData returns null until
 * setData has been called.
 */
public class MyCode {

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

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

        public void setImg(String img) {
            this.img = img;
        }
    }
}
