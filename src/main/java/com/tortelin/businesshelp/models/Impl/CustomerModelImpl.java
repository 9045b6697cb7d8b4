/*
 * Runs customer requests asynchronously and publishes the replies on EventBus rather than
 * returning them. Listing posts a MessageEvent whose obj is the content passed to BocResponse with
 * Customer.class, while adding posts only the return message. Both use the NetService cached from
 * the NetClient singleton at construction.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.CustomerModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Customer;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class CustomerModelImpl implements CustomerModel {
    /**
     * Set once in the constructor and used by both requests.
     */
    private NetService mService;

    public CustomerModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public void getCustomerList(String userId, String page, String pageCont) {
        // page and pagecont pass through unchanged as strings; nothing here checks or converts
        // them.
        Call<Base> call = mService.post("userinfo/kehulist", new BocRequestBuilder()
                .put("userid", userId)
                .put("page", page)
                .put("pagecont", pageCont)
                .build());
        // Only onResponse is handled here; NetCallback posts a failure or HTTP error as what -1.
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what 1 marks the list reply; obj holds the Customer-typed result.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Customer.class)));
            }
        });
    }

    @Override
    public void addCustomer(String userId, String tel) {
        Call<Base> call = mService.post("userinfo/kehu_add", new BocRequestBuilder()
                .put("userid", userId)
                .put("tel", tel)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // Only the server's return info is posted, with what -1 and no obj, so subscribers
                // read the outcome from the message text.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(-1)
                        .setMessage(base.getReturnInfo()));
            }
        });
    }
}
