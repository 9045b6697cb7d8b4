package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/huafeilist: one page of phone-fee records. getData returns null until
 * setData has been called.
 */
public class Spend {

    private List<PhoneFee> data;

    public void setData(List<PhoneFee> data) {
        this.data = data;
    }

    public List<PhoneFee> getData() {
        return data;
    }
}
