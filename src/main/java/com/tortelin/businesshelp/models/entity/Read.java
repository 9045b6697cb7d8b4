/*
 * Wraps the unread count under the JSON key data. num stays text, so a caller must parse it or
 * compare it as a String.
 */
package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/readorno: whether the user has unread messages. getData returns null
 * until Gson fills it.
 */
public class Read {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * num is the count of unread messages as text; "0" means none.
     */
    public static class Data {
        private String num;

        public String getNum() {
            return num;
        }
    }
}
