/*
 * Implements friend requests in two styles. Add, list, edit and info build a POST with
 * BocRequestBuilder and return the Retrofit Call unsent, so the caller must enqueue or execute it;
 * a Call runs only once, so clone it to retry. The recent list and delete enqueue here and publish
 * the reply as a MessageEvent on EventBus, with obj set from BocResponse. Every request goes
 * through the NetService cached from the NetClient singleton in the constructor.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.FriendModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Recent;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class FriendModelImpl implements FriendModel {
    /**
     * Shared by all six methods.
     */
    private NetService mService;

    public FriendModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    @Override
    public Call<Base> addFriend(String userId, String tel, String username) {
        return mService.post("userinfo/friend_add", new BocRequestBuilder()
                .put("userid", userId)
                .put("tel", tel)
                .put("username", username)
                .build());
    }

    @Override
    public Call<Base> getFriendList(String userId, String page, String pageCont) {
        return mService.post("userinfo/friendlist", new BocRequestBuilder()
                .put("userid", userId)
                .put("page", page)
                .put("pagecont", pageCont)
                .build());
    }

    @Override
    public Call<Base> editFriend(String userId, String fid, String username, String tel) {
        // The keys userid, fid, username and tel are sent in one request; the returned Call has
        // not been started.
        return mService.post("userinfo/friend_edit", new BocRequestBuilder()
                .put("userid", userId)
                .put("fid", fid)
                .put("username", username)
                .put("tel", tel)
                .build());
    }

    @Override
    public Call<Base> getFriendInfo(String userId, String fid) {
        return mService.post("userinfo/friend_info", new BocRequestBuilder()
                .put("userid", userId)
                .put("fid", fid)
                .build());
    }

    @Override
    public void getRecentList(String userId, String page, String pageCont) {
        // Uses the same paging keys as getFriendList but a different endpoint, and the reply comes
        // back as an event, not a Call.
        Call<Base> call = mService.post("userinfo/friendlist_time", new BocRequestBuilder()
                .put("userid", userId)
                .put("page", page)
                .put("pagecont", pageCont)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what 1 tags this reply; obj is the content passed to BocResponse with
                // Recent.class.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Recent.class)));
            }
        });
    }

    @Override
    public void deleteFriend(String userId, String fid) {
        // Returns nothing; the delete outcome is known only once the posted event arrives.
        Call<Base> call = mService.post("userinfo/friend_del", new BocRequestBuilder()
                .put("userid", userId)
                .put("fid", fid)
                .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what DELETE (99) from FriendModel identifies the delete reply for subscribers.
                EventBus.getDefault().post(new MessageEvent()
                        .setWhat(DELETE)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), Base.class)));

            }
        });
    }
}
