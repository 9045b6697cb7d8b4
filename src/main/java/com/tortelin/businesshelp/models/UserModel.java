/*
 * Declares account requests. Most return an unsent Call that the caller enqueues or executes,
 * while getUserDetail and getMyCode return nothing. editUserInfo takes the same eleven strings as
 * OpenStoreModel.editUserInfo.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface UserModel {

    Call<Base> login(String tel,String code);
    Call<Base> register(String tel,String code);
    Call<Base> editUserInfo(String userId,String userName,String sex,String province,String city,String content,String businessName,String bsfz,String bName,String bTel,String bAddr);
    Call<Base> getAuthCode(String tel,String type);
    void getUserDetail(String userId);
    void getMyCode(String userId);

    Call<Base> getUserInfo(String userId);

    Call<Base> setHeadThumb(String userId,String imgCode);

}
