/*
 * Fetches one page of a user's top-up spending records. The request is sent asynchronously. The
 * reply is parsed as Spend and posted on the default EventBus, so subscribers receive the list
 * instead of the caller getting a return value.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.SpendModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Spend;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class SpendModelImpl implements SpendModel {

    //region 属性
    private NetService mService;
    //endregion

    public SpendModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public void getSpendList(String userId, String page, String pageCont) {
        // page and pageCont are passed through as strings under the keys page and pagecont; their
        // range is not checked here.
        Call<Base> call = mService.post("userinfo/huafeilist",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("page", page)
                        .put("pagecont", pageCont)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what is always 1, whatever the return number says. Subscribers must tell success
                // from failure by the message or by the parsed object.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Spend.class)));
            }
        });
    }
}
