package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface UserModel {

    Call<Base> login(String username,String pwd);
    Call<Base> register(String name,String pwd);
    /**
     * Eleven positional Strings of one type; order must match the implementation, as swaps still
     * compile.
     */
    Call<Base> editUserInfo(String userId,String username,String shopname,String sex,String bName,String btel,String baddr,String pid,String cid,String cardid,String content);
    Call<Base> getAuthCode(String userId,String toTel);
    /**
     * getUserDetail and getMyCode return nothing, unlike the Call-returning methods here.
     */
    void getUserDetail(String userId);
    void getMyCode(String userId);

    Call<Base> getUserInfo(String userId);

    Call<Base> setHeadThumb(String userId,String path);

}
