/*
 * Drives a contact detail view with three separate requests: editFriend and getFriendInfo go
 * through FriendModel, and call goes through PhoneModel. Each shows loading before enqueueing and
 * hides it in either callback, so loading clears on success, on a non-200 status and on a
 * transport failure. ResultCode.resultCheck reports server error codes, so the success branches
 * run only for codes it lets pass.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.FriendModel;
import com.tortelin.businesshelp.models.Impl.FriendModelImpl;
import com.tortelin.businesshelp.models.Impl.PhoneModelImpl;
import com.tortelin.businesshelp.models.PhoneModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.ContactInfo;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.ContactInfoPresenter;
import com.tortelin.businesshelp.ui.view.ContactInfoView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactInfoPresenterImpl implements ContactInfoPresenter {
    private ContactInfoView mView;
    private FriendModel mModel;
    /**
     * A separate model for the call request; the friend requests use mModel.
     */
    private PhoneModel mPhone;


    public ContactInfoPresenterImpl(ContactInfoView view) {
        mView = view;
        mModel = new FriendModelImpl();
        mPhone = new PhoneModelImpl();
    }

    @Override
    public void editFriend(String userId, String fid, String username, String tel) {
        mView.showLoading();
        // Every argument goes straight to the model, and nothing is checked here.
        Call<Base> call = mModel.editFriend(userId, fid, username, tel);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                // Hidden before any status check, so a non-200 answer still clears loading while
                // showing nothing else.
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        // On success the server's own returnInfo text becomes the toast, so the
                        // wording comes from the server.
                        mView.showToast(base.getReturnInfo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // ResultCode.onFailure hides loading itself, so this branch needs no hideLoading
                // of its own.
                ResultCode.onFailure(t, mView);
            }
        });
    }

    @Override
    public void getFriendInfo(String userId, String fid) {
        mView.showLoading();
        Call<Base> call = mModel.getFriendInfo(userId, fid);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        ContactInfo info = BocResponse.getInstance().getContent(base.getContent(), ContactInfo.class);
                        // Only the data part of the parsed ContactInfo reaches the view.
                        mView.setData(info.getData());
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
    public void call(String userId, String tel) {
        mView.showLoading();
        // Uses the phone model, and its result reaches the view only as a toast of returnInfo.
        Call<Base> call = mPhone.call(userId, tel);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        BocResponse.getInstance().getContent(base.getContent(), Base.class);
                        mView.showToast(base.getReturnInfo());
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
