package com.tortelin.businesshelp.models.entity;

/**
 * Content of userinfo/readorno: whether the user has unread messages. getData returns null
 * until setData has been called.
 */
public class Read {

    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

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

        public void setNum(String num) {
            this.num = num;
        }
    }
}
