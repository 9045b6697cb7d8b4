/*
 * Declares province, city and banner lookups as caller-run Calls, and feedback as a void send.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface CommonModel {
    Call<Base> getProvinceList(String userId);

    Call<Base> getCityList(String userId,String pid);
    Call<Base> getBanner(String cid);

    void feedback(String userId,String title);
}
