/*
 * Builds a request asking the server to place a call to a phone number for a user. It returns the
 * unrun Retrofit Call, so sending the request and handling the reply are left to the caller.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;

import com.tortelin.businesshelp.models.PhoneModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import retrofit.Call;

public class PhoneModelImpl implements PhoneModel {

    //region 屬性
    private NetService mService;
    //endregion

    public PhoneModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> call(String userId, String tel) {
        // Only userid and tel are sent; nothing is checked or changed here before the request is
        // built.
        return mService.post("userinfo/tel_call",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("tel", tel)
                        .build());
    }
}
