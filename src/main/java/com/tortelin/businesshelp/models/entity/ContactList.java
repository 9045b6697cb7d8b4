/*
 * Wraps a list of Contact under the JSON key data, which Gson fills through the private field.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/friendlist: one page of the user's friends. getData returns null
 * until Gson fills it.
 */
public class ContactList {

    private List<Contact> data;

    public List<Contact> getData() {
        return data;
    }
}
