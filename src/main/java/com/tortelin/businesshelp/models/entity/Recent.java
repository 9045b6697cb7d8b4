/*
 * Wraps a list of RecentContact under the JSON key data, in the order of the server's list.
 */
package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/friendlist_time: one page of friends, most recently called first.
 * getData returns null until Gson fills it.
 */
public class Recent {

    private List<RecentContact> data;

    public List<RecentContact> getData() {
        return data;
    }
}
