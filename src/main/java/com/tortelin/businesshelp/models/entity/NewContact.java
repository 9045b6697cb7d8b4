/*
 * Chainable holder of five strings describing a contact. Each setter stores its value and returns
 * this, and each getter returns the stored value, or null if it was never set.
 */
package com.tortelin.businesshelp.models.entity;

public class NewContact {
    private String image;
    private String name;
    private String origin;
    private String flag;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public NewContact setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getImage() {
        return image;
    }

    public NewContact setImage(String image) {
        this.image = image;
        return this;
    }

    public String getName() {
        return name;
    }

    public NewContact setName(String name) {
        this.name = name;
        return this;
    }

    public String getOrigin() {
        return origin;
    }

    public NewContact setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * flag is held as plain text; no method here compares or interprets it.
     */
    public NewContact setFlag(String flag) {
        this.flag = flag;
        return this;
    }
}
