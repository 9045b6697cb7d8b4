/*
 * Holds three strings for one fee record, with setters that return this for chaining. money stays
 * text, so any arithmetic needs parsing by the caller.
 */
package com.tortelin.businesshelp.models.entity;

public class PhoneFee {
    private String time;
    private String money;
    private String timeline;

    public String getTime() {
        return time;
    }

    public PhoneFee setTime(String time) {
        this.time = time;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public PhoneFee setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getTimeline() {
        return timeline;
    }

    public PhoneFee setTimeline(String timeline) {
        this.timeline = timeline;
        return this;
    }
}
