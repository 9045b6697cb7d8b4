/*
 * Holds pending edits to the user's profile, merges them with the profile stored in SPUserInfo,
 * and sends the result through the user model; it also uploads a new head image. Callers chain the
 * setters, each of which returns this, and then call editUserInfo(Context). That method fills any
 * field left empty from storage, calls the eleven-argument editUserInfo and resets all ten fields.
 * Each response hides loading, and on HTTP 200 with a result accepted by ResultCode.resultCheck,
 * converts the content and passes it to the view.
 */
package com.tortelin.businesshelp.presenter.impl;

import android.content.Context;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Image;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.MeInfoPresenter;
import com.tortelin.businesshelp.ui.view.MeInfoView;
import com.tortelin.businesshelp.utils.L;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的信息
 */
public class MeInfoPresenterImpl implements MeInfoPresenter {

    private MeInfoView mView;
    private UserModel mModel;

    /**
     * These ten pending values use the empty string to mean not set, so they start as "" and not
     * null. Setters must be given non-null values, because editUserInfo(Context) calls equals on
     * each field.
     */
    private String userName = "";
    private String sex = "";
    private String province = "";
    private String city = "";
    private String content = "";
    private String businessName = "";
    private String cardId = "";
    private String bName = "";
    private String bTel = "";
    private String bAddr = "";

    public MeInfoPresenterImpl(MeInfoView view) {
        mView = view;
        mModel = new UserModelImpl();
    }

    /**
     * Setters return this so edits chain: setSex(s).setCity(c) followed by editUserInfo(ctx) sends
     * the new sex and city with the stored values for the other eight fields.
     */
    public MeInfoPresenterImpl setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public MeInfoPresenterImpl setSex(String sex) {
        this.sex = sex;
        return this;
    }

    public MeInfoPresenterImpl setProvince(String province) {
        this.province = province;
        return this;
    }

    public MeInfoPresenterImpl setCity(String city) {
        this.city = city;
        return this;
    }

    public MeInfoPresenterImpl setContent(String content) {
        this.content = content;
        return this;
    }

    public MeInfoPresenterImpl setBusinessName(String businessName) {
        this.businessName = businessName;
        return this;
    }

    public MeInfoPresenterImpl setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public MeInfoPresenterImpl setBName(String bName) {
        this.bName = bName;
        return this;
    }

    public MeInfoPresenterImpl setBTel(String bTel) {
        this.bTel = bTel;
        return this;
    }

    public MeInfoPresenterImpl setBAddr(String bAddr) {
        this.bAddr = bAddr;
        return this;
    }

    /**
     * Merges the set fields with the stored ones and sends all ten with the stored id. Because
     * empty means not set, a field cannot be cleared to an empty string this way. The fields are
     * emptied after the send, so a later call merges with what is stored then.
     */
    public void editUserInfo(Context context) {
        // Each ternary keeps a value that was set and otherwise reads the stored one; e.g. with
        // only city set to "X", city stays "X" and userName comes from getUsername().
        userName = userName.equals("") ? SPUserInfo.getInstance(context).getUsername() : userName;
        sex = sex.equals("") ? SPUserInfo.getInstance(context).getSex() : sex;
        province = province.equals("") ? SPUserInfo.getInstance(context).getProvince() : province;
        city = city.equals("") ? SPUserInfo.getInstance(context).getCity() : city;
        content = content.equals("") ? SPUserInfo.getInstance(context).getContent() : content;
        businessName = businessName.equals("") ? SPUserInfo.getInstance(context).getBusinessname() : businessName;
        cardId = cardId.equals("") ? SPUserInfo.getInstance(context).getCardID() : cardId;
        bName = bName.equals("") ? SPUserInfo.getInstance(context).getShopKeeperName() : bName;
        bTel = bTel.equals("") ? SPUserInfo.getInstance(context).getShopKeeperTel() : bTel;
        bAddr = bAddr.equals("") ? SPUserInfo.getInstance(context).getBusinessAddress() : bAddr;
        // The user id always comes from storage, and cardId fills the parameter that the network
        // call names bsfz.
        editUserInfo(SPUserInfo.getInstance(context).getId(), userName, sex, province, city, content, businessName, cardId, bName, bTel, bAddr);
        // The reset runs as soon as the request is enqueued and before any response arrives, so a
        // failed request does not keep the pending edits either.
        userName = sex = province = city = content = businessName = cardId = bName = bTel = bAddr = "";
    }

    @Override
    public void editUserInfo(String userId, String userName, String sex, String province, String city, String content, String businessName, String bsfz, String bName, String bTel, String bAddr) {
        mView.showLoading();
        Call<Base> call = mModel.editUserInfo(userId, userName, sex, province, city, content, businessName, bsfz, bName, bTel, bAddr);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        UserInfo userInfo = BocResponse.getInstance().getContent(base.getContent(), UserInfo.class);
                        mView.setData(userInfo);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ResultCode.onFailure(t, mView);
            }
        });
    }

    @Override
    public void setHeadThumb(String userId, String imgCode) {
        mView.showLoading();
        L.e(imgCode);
        Call<Base> call = mModel.setHeadThumb(userId, imgCode);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        // The content is read as an Image, and only its nested data URL is passed
                        // to the view.
                        Image image = BocResponse.getInstance().getContent(base.getContent(), Image.class);
                        mView.setHeadImage(image.getData().getUrl());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                ResultCode.onFailure(t, mView);
            }
        });
    }
}
