/*
 * Requests the banner for a given cid through the common model and passes the resulting Banner to
 * the view when the response is accepted.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.CommonModel;
import com.tortelin.businesshelp.models.Impl.CommonModelImpl;
import com.tortelin.businesshelp.models.entity.Banner;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.MyShopPresenter;
import com.tortelin.businesshelp.ui.view.MyShopView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 我的店铺
 */
public class MyShopPresenterImpl implements MyShopPresenter {

    private MyShopView mView;
    private CommonModel mModel;

    public MyShopPresenterImpl(MyShopView view) {
        mView = view;
        mModel = new CommonModelImpl();
    }

    @Override
    public void getBanner(String cid) {
        // showLoading runs before enqueue so the indicator covers the whole request, and
        // onResponse hides it before making any check.
        mView.showLoading();
        Call<Base> call = mModel.getBanner(cid);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        // BocResponse builds the Banner from the content field. The view receives
                        // it only when the HTTP status is 200 and resultCheck accepts returnNo and
                        // returnInfo.
                        Banner banner = BocResponse.getInstance().getContent(base.getContent(), Banner.class);
                        mView.setBanner(banner);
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
