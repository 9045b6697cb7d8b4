/*
 * Wraps the user account endpoints: registration, login, auth codes, profile reads and edits, head
 * image, and the user's own code. Two styles are mixed. Most methods return the unrun Retrofit
 * Call for the caller to send. getUserDetail and getMyCode send the request themselves and post
 * the parsed reply on the default EventBus with what 1. Both styles use the one NetService taken
 * from NetClient when the model is built.
 */
package com.tortelin.businesshelp.models.Impl;

import cn.fennoto.net.BocRequestBuilder;
import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.MyCode;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.net.NetCallback;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.net.NetService;

import de.greenrobot.event.EventBus;

import retrofit.Call;

import wang.kaizen.MessageEvent;

public class UserModelImpl implements UserModel {

    //region 屬性
    private NetService mService;
    //endregion

    public UserModelImpl() {
        mService = NetClient.getInstance().getNetService();
    }

    /**
     * register and login send the same two keys, tel and code; only the endpoint differs.
     */
    @Override
    public Call<Base> register(String tel, String code) {
        return mService.post("userinfo/userRegist",
                new BocRequestBuilder()
                        .put("tel", tel)
                        .put("code", code)
                        .build());
    }

    @Override
    public Call<Base> login(String tel, String code) {
        return mService.post("userinfo/userLogin",
                new BocRequestBuilder()
                        .put("tel", tel)
                        .put("code", code)
                        .build());
    }

    /**
     * type is passed through as given; this code does not define which values the server accepts.
     */
    @Override
    public Call<Base> getAuthCode(String tel, String type) {
        return mService.post("userinfo/createcode",
                new BocRequestBuilder()
                        .put("tel", tel)
                        .put("type", type)
                        .build());
    }

    /**
     * Same endpoint and body as getUserDetail, but here the caller sends the Call and parses the
     * reply.
     */
    @Override
    public Call<Base> getUserInfo(String userId) {
        return mService.post("userinfo/userGetInfo",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .build());
    }

    @Override
    public void getUserDetail(String userId) {
        Call<Base> call = mService.post("userinfo/userGetInfo",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .build());

        // what is 1 whatever the return number says, and UserInfo is parsed from the content in
        // every case.
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                EventBus.getDefault().post(new MessageEvent().setWhat(1).setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), UserInfo.class)));
            }
        });
    }

    /**
     * Returns the unrun Call. Unlike OpenStoreModelImpl, nothing here fills empty values from
     * stored user info.
     */
    @Override
    public Call<Base> editUserInfo(String userId, String userName, String sex, String province, String city, String content, String businessName, String bsfz, String bName, String bTel, String bAddr) {
        return mService.post("userinfo/userInfoEdit",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("username", userName)
                        .put("sex", sex)
                        .put("province", province)
                        .put("city", city)
                        .put("content", content)
                        .put("businessname", businessName)
                        .put("bsfz", bsfz)
                        .put("bname", bName)
                        .put("btel", bTel)
                        .put("baddr", bAddr)
                        .build());
    }

    /**
     * The image code is sent under the key imgCode, keeping its capital C.
     */
    @Override
    public Call<Base> setHeadThumb(String userId, String imgCode) {
        return mService.post("userinfo/setHeadThumb",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .put("imgCode", imgCode)
                        .build());
    }

    @Override
    public void getMyCode(String userId) {
        Call<Base> call = mService.post("userinfo/my_code",
                new BocRequestBuilder()
                        .put("userid", userId)
                        .build());
        call.enqueue(new NetCallback<Base>() {
            @Override
            public void onResponse(Base base) {
                // what is fixed at 1 and the content is parsed as MyCode, even when the server
                // returns an error.
                EventBus.getDefault().post(new MessageEvent().setWhat(1)
                        .setMessage(base.getReturnInfo())
                        .setObj(BocResponse.getInstance().getContent(base.getContent(), MyCode.class)));
            }
        });
    }
}
