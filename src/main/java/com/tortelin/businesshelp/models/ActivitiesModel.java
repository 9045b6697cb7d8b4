/*
 * Declares activity requests: a paged list, joining by hid, and banners by cid, each returned as
 * an unsent Call.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface ActivitiesModel {

    Call<Base> getActivities(String userId,String page,String pagecont);

    Call<Base> goActivities(String userId,String hid);

    Call<Base> getBanner(String cid);
}
