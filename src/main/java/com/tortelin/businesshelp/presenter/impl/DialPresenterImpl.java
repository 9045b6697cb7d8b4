/*
 * Backs a dial view with two requests: addFriend goes through FriendModel and call goes through
 * PhoneModel. Each shows loading, enqueues and hides loading in either callback. On a code that
 * resultCheck passes, each shows the server's returnInfo as a toast, and nothing else is handed to
 * the view.
 */
package com.tortelin.businesshelp.presenter.impl;

import com.tortelin.businesshelp.models.FriendModel;
import com.tortelin.businesshelp.models.Impl.FriendModelImpl;
import com.tortelin.businesshelp.models.Impl.PhoneModelImpl;
import com.tortelin.businesshelp.models.PhoneModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.DialPresenter;
import com.tortelin.businesshelp.ui.view.DialView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DialPresenterImpl implements DialPresenter {
    private DialView mView;
    private FriendModel mModel;
    private PhoneModel mPhone;
    private boolean mFlag = true;

    public DialPresenterImpl(DialView view) {
        mView = view;
        mModel = new FriendModelImpl();
        mPhone = new PhoneModelImpl();
    }

    @Override
    public void addFriend(String userId, String fid, String username) {
        mView.showLoading();
        Call<Base> call = mModel.addFriend(userId, fid, username);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                // Runs first, so loading clears even when the status is not 200 and nothing else
                // happens.
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    // For example, returnNo "0013" makes resultCheck show returnInfo as an error
                    // and return false, so no toast follows; "0000" returns true and the same text
                    // is toasted.
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        mView.showToast(base.getReturnInfo());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // There is no retry: the failure is shown once as a network-error message and its
                // stack trace is printed.
                ResultCode.onFailure(t, mView);
            }
        });
    }

    @Override
    public void call(String userId, String tel) {
        mView.showLoading();
        // The same request path as ContactInfoPresenterImpl.call, with PhoneModel taking userId
        // and tel as given.
        Call<Base> call = mPhone.call(userId, tel);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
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
