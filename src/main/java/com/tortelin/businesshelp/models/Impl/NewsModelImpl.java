/*
 * Implements news requests. getNewsList and addComment build a POST and return it unsent.
 * addCommentEvent, goodOrBad and addNewsTalk enqueue theirs and post the reply to EventBus as a
 * MessageEvent with what 1, the return info, and the content passed to BocResponse as Base. All
 * use the NetService taken from the NetClient singleton in the constructor.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.NewsModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class NewsModelImpl implements NewsModel {
    private NetService mService;

    public NewsModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> getNewsList(String cid, String page, String pageCont) {
        // cid, page and pagecont pass through as strings; the Call is returned unstarted.
        return mService.post("news/newslist", new BocRequestBuilder()
                .put("cid", cid)
                .put("page", page)
                .put("pagecont", pageCont)
                .build());
    }

    @Override
    public Call<Base> addComment(String newsId, String title, String userId) {
        // The parameter order is newsId, title, userId, unlike addCommentEvent, which takes userId
        // first; both send the same three keys to news/pinglunAdd.
        return mService.post("news/pinglunAdd", new BocRequestBuilder()
                .put("newsid", newsId)
                .put("title", title)
                .put("userid", userId)
                .build());
    }

    @Override
    public void addCommentEvent(String userId, String newsId, String title) {
        // Same endpoint and keys as addComment, but enqueued here so the result arrives as an
        // event rather than a Call.
        final Call<Base> call = mService.post("news/pinglunAdd", new BocRequestBuilder()
                .put("userid", userId)
                .put("newsid", newsId)
                .put("title", title)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }

    @Override
    public void goodOrBad(String userId, String newsId, String type) {
        // type is forwarded unchanged and no value is checked here, so the caller supplies
        // whatever the endpoint accepts.
        Call<Base> call = mService.post("news/goodORbad", new BocRequestBuilder()
                .put("userid", userId)
                .put("newsid", newsId)
                .put("type", type)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // Posts what 1, the same code as addCommentEvent and addNewsTalk; obj is the
                // BocResponse result for Base.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }

    @Override
    public void addNewsTalk(String userId, String title, String content) {
        // Returns nothing; callers waiting on the new post listen for the what 1 event.
        Call<Base> call = mService.post("news/newsAddll", new BocRequestBuilder()
                .put("userid", userId)
                .put("title", title)
                .put("content", content)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                  .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }
}
