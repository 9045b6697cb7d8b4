/*
 * Implements message requests over the NetService cached from the NetClient singleton. sendMessage
 * and messageList return an unsent Call for the caller to run. allSendMessage reuses sendMessage
 * and enqueues the result, while message detail and the unread check enqueue their own POSTs. Each
 * enqueued reply is published on EventBus as a MessageEvent carrying the server's return info and,
 * where typed, the content passed through BocResponse.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.MessageModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.MessageInfo;
import com.tortelin.businesshelp.models.entity.Read;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class MessageModelImpl implements MessageModel {
    private NetService mService;

    public MessageModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> sendMessage(String userId, String title, String content) {
        return mService.post("userinfo/emailadd", new BocRequestBuilder()
                .put("userid", userId)
                .put("title", title)
                .put("content", content)
                .build());
    }

    @Override
    public void allSendMessage(String userId, String title, String content) {
        // Building the request through sendMessage keeps the endpoint and keys identical to the
        // Call-returning path; the new Call is enqueued at once.
        final Call<Base> call = sendMessage(userId, title, content);
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // Only the return info is posted, with what 1 and no obj.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo()));

            }
        });
    }

    @Override
    public void getMessageInfo(String userId, String eid) {
        Call<Base> call = mService.post("userinfo/emailinfo", new BocRequestBuilder()
                .put("userid", userId)
                .put("eid", eid)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // obj is the content passed to BocResponse with MessageInfo.class.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                  .setObj(BocResponse.getInstance().getContent(base.getContent(), MessageInfo.class)));
            }
        });
    }

    @Override
    public void getUnmessage(String userId) {
        // Only userid is sent; the reply goes out as an event rather than a Call.
        Call<Base> call = mService.post("userinfo/readorno", new BocRequestBuilder()
                .put("userid", userId)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
              // what UNREAD (678) from MessageModel marks the unread-check reply; obj is typed via
              // Read.class.
              EventBus.getDefault().post(new MessageEvent()
                      .setWhat(UNREAD)
                      .setMessage(base.getReturnInfo())
                      .setObj(BocResponse.getInstance().getContent(base.getContent(), Read.class)));
            }
        });
    }

    @Override
    public Call<Base> messageList(String userId,String page,String pagecont) {
        // The paging values go through as the given strings; nothing is enqueued here.
        return mService.post("userinfo/emaillist", new BocRequestBuilder()
                .put("userid", userId)
                .put("page",page)
                .put("pagecont",pagecont)
                .build());
    }
}
