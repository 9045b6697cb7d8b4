/*
 * Wraps the template endpoints for listing, viewing, adding, editing and deleting a user's
 * templates. Every method builds a form request, enqueues it, and reports the reply as a
 * MessageEvent on the default EventBus. Subscribers tell replies apart by the what value: 199 for
 * the list, 99 for delete, and 1 for detail, add and edit. Because detail, add and edit all use 1,
 * a subscriber handling one of them also receives events for the other two.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.TemplateModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class TemplateModelImpl implements TemplateModel {

    //region 属性
    private NetService mService;
    //endregion

    public TemplateModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    /**
     * Posts at most one event per reply. When the return number is neither "0016" nor has content,
     * nothing is posted at all.
     */
    @Override
    public void getTemplateList(String userId) {
        Call<Base> call = mService.post("userinfo/mobanlist",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // The message is taken from base.getUrl(), not from the return info, in both
                // branches that post.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setWhat(199);
                messageEvent.setMessage(base.getUrl());
                // In this branch the event carries no object, so subscribers to what 199 must
                // allow a null obj. getReturnNo() is called on the reply directly, so a reply
                // without a return number throws here.
                if (base.getReturnNo().equals("0016")) {
                    EventBus.getDefault().post(messageEvent);
                } else if (base.getContent() != null) {
                    // The content is parsed as Template only after the null check above, so
                    // parsing never receives null content.
                    messageEvent.setObj(BocResponse.getInstance().getContent(base.getContent(), Template.class));
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    @Override
    public void templateDetail(String userId, String mid) {
        Call<Base> call = mService.post("userinfo/mobaninfo",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("mid", mid)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // The whole Base reply is posted unparsed; the subscriber reads its content
                // itself.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(base));
            }
        });
    }

    @Override
    public void templateDelete(String userId, String mid) {
        Call<Base> call = mService.post("userinfo/mobandel",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("mid", mid)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // A null return info is replaced by "", so subscribers to what 99 always get a
                // non-null message.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(99)
                        .setMessage(base.getReturnInfo() == null ? "" : base.getReturnInfo())
                        .setObj(base));
            }
        });
    }

    @Override
    public void templateAdd(String userId, String type) {
        Call<Base> call = mService.post("userinfo/mobanadd",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("type", type)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // Like templateDetail, this posts the raw Base with what 1 and does not check the
                // return number.
                EventBus.getDefault().post(new MessageEvent().setWhat(1).setMessage(base.getReturnInfo()).setObj(base));
            }
        });
    }

    @Override
    public void templateEdit(String userId, String mid, String photo, String title, String name, String tel,
                             String content, String url, String title1, String title2, String title3, String title4) {
        // All twelve values are sent as given under matching lowercase keys. There is no check for
        // empty or null parameters.
        Call<Base> call = mService.post("userinfo/mobanedit",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("mid", mid)
                        .put("photo", photo)
                        .put("title", title)
                        .put("name", name)
                        .put("tel", tel)
                        .put("content", content)
                        .put("url", url)
                        .put("title1", title1)
                        .put("title2", title2)
                        .put("title3", title3)
                        .put("title4", title4)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // The content is parsed back into a Base rather than into Template.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));
            }
        });
    }
}
