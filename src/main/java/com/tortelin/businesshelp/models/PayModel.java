/*
 * Declares phone recharge by title and pwd, returned as an unsent Call.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface PayModel {
    Call<Base> rechargePhone(String userId, String title, String pwd);
}
