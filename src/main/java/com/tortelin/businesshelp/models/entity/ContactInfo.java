/*
 * Wraps a single Contact under the JSON key data, filled by Gson through the private field.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/friend_info: one friend. getData returns null until Gson fills it.
 */
public class ContactInfo {

    private Contact data;

    public Contact getData() {
        return data;
    }
}
