/*
 * One contact with id, name and phone, built either by the local database code through the chained
 * setters or by Gson from the server's JSON.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * A contact: a row of ContactDBHelper's local contact table, or a friend in the content of
 * userinfo/friendlist and userinfo/friend_info. Setters return this for chaining.
 */
public class Contact {
    /**
     * No getter is declared for id, so outside code can set it but not read it back.
     */
    private String id;
    private String username;
    private String tel;
    /**
     * Local only: the keypad digits the contact was found by in ContactDBHelper.getContacts. Not
     * sent by the server, so null for friends.
     */
    private String number;

    public Contact setId(String id) {
        this.id = id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public Contact setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public Contact setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public Contact setNumber(String number) {
        this.number = number;
        return this;
    }
}
