/*
 * Validates the phone number and code entered for login, then asks the user model to log in or to
 * send a verification code, reporting each step to the view. Both methods follow one pattern:
 * reject bad input with showError and stop, show loading, enqueue the asynchronous call, hide
 * loading when a response arrives, and notify the view only on HTTP 200 with a result accepted by
 * ResultCode.resultCheck. Transport failures go to ResultCode.onFailure.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.LoginPresenter;
import com.tortelin.businesshelp.ui.view.LoginView;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 登录
 */
public class LoginPresenterImpl implements LoginPresenter {

    private LoginView mView;
    private UserModel mModel;

    public LoginPresenterImpl(LoginView view) {
        mView = view;
        mModel = new UserModelImpl();
    }

    @Override
    public void login(String tel, String code) {
        if (tel == null || tel.equals("")) {
            mView.showError("请输入手机号码");
            return;
        }
        // Only the length is checked, so any 11 characters pass, e.g. "12345678901", while a
        // 10-digit number is rejected; the empty case was already caught above.
        if (tel.length() != 11) {
            mView.showError("请确认手机号是否正确");
            return;
        }
        if (code == null || code.equals("")) {
            mView.showError("请输入验证码");
            return;
        }
        // Loading is shown only after all three checks pass, because each rejected case returns
        // before this line.
        mView.showLoading();
        mModel.login(tel, code).enqueue(new Callback<Base>() {

            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        mView.showToast("登录成功");
                        // BocResponse converts the content payload into UserInfo, which is passed
                        // to the view's success callback.
                        UserInfo userInfo = BocResponse.getInstance().getContent(base.getContent(), UserInfo.class);
                        mView.success(userInfo);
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
        if (tel.length() != 11) {
            mView.showError("请确认手机号是否正确");
            return;
        }
        mView.showLoading();
        // The second argument "1" is sent unchanged with the phone number; the register presenter
        // sends "0" for the same call.
        mModel.getAuthCode(tel, "1").enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (response.code() == 200 && response.body() != null) {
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
