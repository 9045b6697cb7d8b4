/*
 * Checks the card number and card password for a phone top-up, sends them through the pay model,
 * and shows the response's message as a toast on success.
 */
package com.tortelin.businesshelp.presenter.impl;

import android.text.TextUtils;

import com.tortelin.businesshelp.models.Impl.PayModelImpl;
import com.tortelin.businesshelp.models.PayModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.RechargePresenter;
import com.tortelin.businesshelp.ui.view.RechargeView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 *  //话费充值
 */
public class RechargePresenterImpl implements RechargePresenter {

    private RechargeView mView;
    private PayModel mModel;

    public RechargePresenterImpl(RechargeView view) {
        mView = view;
        mModel = new PayModelImpl();
    }

    @Override
    public void rechargePhone(String userId, String title, String pwd) {
        // The checks run in order and stop at the first failure, so an empty title reports its own
        // error even when pwd is also empty. TextUtils.isEmpty treats null and "" alike.
        if(TextUtils.isEmpty(title)){
            mView.showError("请输入卡号");
        }else if(TextUtils.isEmpty(pwd)){
            mView.showError("请输入卡密");
        }else{
            mView.showLoading();
            // userId is not checked here and reaches the model unchanged.
            Call<Base> call = mModel.rechargePhone(userId, title, pwd);
            call.enqueue(new Callback<Base>() {
                @Override
                public void onResponse(Response<Base> response, Retrofit retrofit) {
                    mView.hideLoading();
                    if(200 == response.code()){
                        Base base = response.body();
                        if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                            // Success shows returnInfo from the response instead of a fixed
                            // message.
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
}
