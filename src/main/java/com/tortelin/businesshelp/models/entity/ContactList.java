package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/friendlist: one page of the user's friends. getData returns null
 * until setData has been called.
 */
public class ContactList {

    private List<Contact> data;

    public void setData(List<Contact> data) {
        this.data = data;
    }

    public List<Contact> getData() {
        return data;
    }
}
