/*
 * Chainable holder of four strings (image, title, time, flag). Each setter returns the same
 * instance, and the getters return the stored values, which are null until set.
 */
package com.tortelin.businesshelp.models.entity;

public class RushBuy {
    private String image;
    private String title;
    private String time;
    private String flag;

    public String getImage() {
        return image;
    }

    public RushBuy setImage(String image) {
        this.image = image;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RushBuy setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTime() {
        return time;
    }

    /**
     * time is kept as the string given; nothing here parses or compares it.
     */
    public RushBuy setTime(String time) {
        this.time = time;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    public RushBuy setFlag(String flag) {
        this.flag = flag;
        return this;
    }
}
