package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/friend_info: one friend. getData returns null until setData has
 * been called.
 */
public class ContactInfo {

    private Contact data;

    public void setData(Contact data) {
        this.data = data;
    }

    public Contact getData() {
        return data;
    }
}
