package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/kehulist: one page of the user's customers. getData returns null
 * until setData has been called.
 */
public class Customer {

    private List<Data> data;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One customer. Every value is a String.
     */
    public static class Data {
        private String id;
        private String username;
        private String tel;
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
