/*
 * Fetches banners for a view. getBanner shows loading, enqueues the model's call and hides loading
 * in whichever callback fires. A 200 body goes through ResultCode.resultCheck, which reports
 * server errors to the view itself. Only on success is the content handed with Banner.class to
 * BocResponse, and the result goes to setBanner.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.ActivitiesModel;
import com.tortelin.businesshelp.models.Impl.ActivitiesModelImpl;
import com.tortelin.businesshelp.models.entity.Banner;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.ActivitiesPresenter;
import com.tortelin.businesshelp.ui.view.ActivitiesView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ActivitiesPresenterImpl implements ActivitiesPresenter {
    private ActivitiesView mView;
    private ActivitiesModel mModel;

    /**
     * The model is created here, so each presenter has its own.
     */
    public ActivitiesPresenterImpl(ActivitiesView view) {
        mView = view;
        mModel = new ActivitiesModelImpl();
    }

    @Override
    public void getBanner(String cid) {
        mView.showLoading();
        Call<Base> call = mModel.getBanner(cid);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                // A non-200 response only hides loading and shows nothing else.
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        mView.setBanner(BocResponse.getInstance().getContent(base.getContent(), Banner.class));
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
