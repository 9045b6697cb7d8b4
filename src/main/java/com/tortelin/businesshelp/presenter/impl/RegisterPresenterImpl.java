/*
 * Registers a phone number with a verification code and requests that code through the user model,
 * reporting progress and results to the view. Both methods show loading, enqueue the call and hide
 * loading on any response. They call the view's success or sendSuccess only on HTTP 200 with a
 * result accepted by ResultCode.resultCheck, and transport failures go to ResultCode.onFailure.
 */
package com.tortelin.businesshelp.presenter.impl;

import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.RegisterPresenter;
import com.tortelin.businesshelp.ui.view.RegisterView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 注册
 */
public class RegisterPresenterImpl implements RegisterPresenter {

    private RegisterView mView;
    private UserModel mModel;

    public RegisterPresenterImpl(RegisterView view) {
        mView = view;
        mModel = new UserModelImpl();
    }

    @Override
    public void register(String tel, String code) {
        // Unlike getAuthCode below, register does no input checks, so empty or malformed values
        // reach the model unchanged.
        mView.showLoading();
        mModel.register(tel, code).enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        mView.showToast("注册成功");
                        mView.success();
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
    public void getAuthCode(String tel) {
        if (tel == null || tel.equals("")) {
            mView.showError("请输入手机号码");
            return;
        }
        // The number is judged only by having 11 characters; its content is not examined.
        if (tel.length() != 11) {
            mView.showError("请确认手机号是否正确");
            return;
        }
        mView.showLoading();
        // The second argument "0" is sent with the number; the login presenter sends "1" for the
        // same call.
        Call<Base> call = mModel.getAuthCode(tel, "0");
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        mView.showToast("发送成功");
                        mView.sendSuccess();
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
