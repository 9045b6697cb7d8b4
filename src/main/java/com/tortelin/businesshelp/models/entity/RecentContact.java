/*
 * One recent call with id, name, phone and time, built either by ContactDBHelper through the
 * chained setters or by Gson from the server's JSON.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * A recent call: a row of ContactDBHelper's recent table, or a row in the content of
 * userinfo/friendlist_time. Setters return this for chaining.
 */
public class RecentContact {
    /**
     * No getter is declared for id, so it can be set but not read back.
     */
    private String id;
    private String name;
    private String tel;
    /**
     * Kept as a String. Locally it is the epoch milliseconds of the last call.
     */
    private String time;

    public RecentContact setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public RecentContact setName(String name) {
        this.name = name;
        return this;
    }

    public String getTel() {
        return tel;
    }

    public RecentContact setTel(String tel) {
        this.tel = tel;
        return this;
    }

    public String getTime() {
        return time;
    }

    public RecentContact setTime(String time) {
        this.time = time;
        return this;
    }
}
