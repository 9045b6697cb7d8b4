/*
 * Sends the two bind requests asynchronously and reports each outcome through EventBus instead of
 * a return value. Each method builds a POST with BocRequestBuilder and enqueues it on the
 * NetService cached at construction. In onResponse it posts a MessageEvent carrying the server's
 * return info, the content passed to BocResponse as Base, and a what code from BindModel.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.BindModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class BindModelImpl implements BindModel{
    /**
     * Taken once from the NetClient singleton in the constructor and shared by both requests.
     */
    private NetService mService;

    public BindModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public void bind(String userId, String title, String pwd) {
        Call<Base> call = mService.post("userinfo/huafeibanding", new BocRequestBuilder()
                .put("userid", userId)
                .put("title", title)
                .put("pwd", pwd)
                .build());
        // Only onResponse is overridden; a failed request or an HTTP error is posted by NetCallback
        // as what -1 "网络异常".
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what BIND (999) lets subscribers tell this reply from the shop bind's BIND_SHOP
                // (56890).
                EventBus.getDefault().post(new MessageEvent()
                .setWhat(BIND)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }

    @Override
    public void bindShop(String userId, String uid) {
        // Same event shape as bind, but this endpoint takes uid instead of title and pwd.
        Call<Base> call = mService.post("userinfo/sao_my_code", new BocRequestBuilder()
                .put("userid", userId)
                .put("uid", uid)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(BIND_SHOP)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }
}
