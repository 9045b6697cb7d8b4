package com.tortelin.businesshelp.models.entity;

import java.util.List;

/**
 * Content of userinfo/friendlist_time: one page of friends, most recently called first.
 * getData returns null until setData has been called.
 */
public class Recent {

    private List<RecentContact> data;

    public void setData(List<RecentContact> data) {
        this.data = data;
    }

    public List<RecentContact> getData() {
        return data;
    }
}
