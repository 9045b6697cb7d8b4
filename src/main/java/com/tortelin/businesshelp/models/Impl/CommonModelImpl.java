/*
 * Implements the shared lookups. Province, city and banner requests are built and returned unsent
 * for the caller to run, while feedback is enqueued here and its reply published on EventBus. All
 * four use the NetService taken from the NetClient singleton in the constructor.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.CommonModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class CommonModelImpl implements CommonModel {
    public NetService mService ;

    public CommonModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> getProvinceList(String userId) {
        return mService.post("userinfo/provincelist", new BocRequestBuilder()
     .put("userid",userId)
                .build());
    }

    @Override
    public Call<Base> getCityList(String userId , String pid) {
        return mService.post("userinfo/citylist", new BocRequestBuilder()
        .put("userid",userId)
                .put("pid",pid)
                .build());
    }

    @Override
    public Call<Base> getBanner(String cid) {
        // Sends the same news/banlist request with cid as ActivitiesModelImpl.getBanner.
        return mService.post("news/banlist", new BocRequestBuilder()
                .put("cid",cid)
                .build());
    }

    @Override
    public void feedback(String userId, String title) {
        // Returns nothing; the caller learns the outcome only from the posted MessageEvent.
        Call<Base> call = mService.post("userinfo/feedback", new BocRequestBuilder()
        .put("userid",userId)
                .put("title",title)
                .build());
        // A failed request or an HTTP error is posted by NetCallback as what -1 "网络异常".
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what is 1, the same code other models here post for their replies; the content
                // is passed to BocResponse as Base and attached as obj.
                EventBus.getDefault().post(new MessageEvent()
                .setWhat(1)
                .setMessage(base.getReturnInfo())
                .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }
}
