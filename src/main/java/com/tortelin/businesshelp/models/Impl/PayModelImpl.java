/*
 * Builds the phone top-up request from a user id, title and pwd. The request is returned as a
 * Retrofit Call that has not run yet. The caller decides whether to execute or enqueue it, and
 * reads the Base reply itself.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;

import com.tortelin.businesshelp.models.PayModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import retrofit.Call;

public class PayModelImpl implements PayModel {

    //region 属性
    private NetService mService;
    //endregion

    public PayModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> rechargePhone(String userId, String title, String pwd) {
        // The three arguments go into the form exactly as given, under the keys userid, title and
        // pwd.
        return mService.post("userinfo/huafeiadd",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("title", title)
                        .put("pwd", pwd)
                        .build());
    }
}
