/*
 * Declares one request for tel, returned as a Call for callers to run.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface PhoneModel {
   Call<Base> call(String userId,String tel);
}
