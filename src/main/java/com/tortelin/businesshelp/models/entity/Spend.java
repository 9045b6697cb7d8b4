/*
 * Wraps a list of PhoneFee records under the JSON key data, filled by Gson through the private
 * field.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/huafeilist: one page of phone-fee records. getData returns null until
 * Gson fills it.
 */
public class Spend {

    private List<PhoneFee> data;

    public List<PhoneFee> getData() {
        return data;
    }
}
