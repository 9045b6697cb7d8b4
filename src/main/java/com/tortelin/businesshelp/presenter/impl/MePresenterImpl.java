/*
 * Fetches a user's profile through the user model and passes the UserInfo it returns to the view.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.Impl.UserModelImpl;
import com.tortelin.businesshelp.models.UserModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.UserInfo;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.MePresenter;
import com.tortelin.businesshelp.ui.view.MeView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 个人信息
 */
public class MePresenterImpl implements MePresenter {

    private MeView mView;
    private UserModel mModel;
    /**
     * Each getUserInfo call overwrites this field, so it refers only to the latest request.
     */
    private Call<Base> mCall;

    public MePresenterImpl(MeView view) {
        mView = view;
        mModel = new UserModelImpl();
    }

    @Override
    public void getUserInfo(String userId) {
        mView.showLoading();
        mCall = mModel.getUserInfo(userId);
        mCall.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                // Loading is hidden on any response. Only an HTTP 200 whose returnNo passes
                // ResultCode.resultCheck reaches setData, and the view is passed to that check so
                // it can report a rejected result.
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        UserInfo info = BocResponse.getInstance().getContent(base.getContent(), UserInfo.class);
                        mView.setData(info);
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
