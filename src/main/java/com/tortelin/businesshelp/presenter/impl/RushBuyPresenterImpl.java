/*
 * Fetches a page of activities and submits an attempt at one, each as an asynchronous Retrofit
 * call built by ActivitiesModel whose outcome goes to RushBuyView. Each request shows the loading
 * indicator before enqueueing and hides it in both onResponse and onFailure, so the indicator is
 * cleared however the call ends. A response body reaches the view's result methods only after
 * ResultCode.resultCheck accepts its return code, and transport failures go to
 * ResultCode.onFailure.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.ActivitiesModel;
import com.tortelin.businesshelp.models.Impl.ActivitiesModelImpl;
import com.tortelin.businesshelp.models.entity.Activities;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.RushBuyPresenter;
import com.tortelin.businesshelp.ui.view.RushBuyView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class RushBuyPresenterImpl implements RushBuyPresenter {

    /**
     * The view that every callback reports to; the anonymous callbacks reach it through this
     * presenter, so it stays referenced while a call is pending.
     */
    private RushBuyView mView;
    private ActivitiesModel mModel;

    public RushBuyPresenterImpl(RushBuyView view) {
        mView = view;
        mModel = new ActivitiesModelImpl();
    }

    @Override
    public void getActivities(String userId, String page, String pageCount) {
        mView.showLoading();
        Call<Base> call = mModel.getActivities(userId, page, pageCount);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                // Only a 200 response reaches here: NetClient turns any other status into a failure.
                if (200 == response.code()) {
                    final Base base = response.body();
                    // Content is decoded only when resultCheck accepts the return code; otherwise
                    // nothing more happens here, and any message is left to ResultCode.
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        Activities activities = BocResponse.getInstance().getContent(base.getContent(), Activities.class);
                        // A null data list and an empty one both lead to setEmpty, so
                        // setActivitiesList is called only with at least one item.
                        if (activities.getData() == null || activities.getData().size() == 0) {
                            mView.setEmpty();
                        } else {
                            mView.setActivitiesList(activities);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.hideLoading();
                ResultCode.onFailure(t, mView);
            }
        });
    }

    @Override
    public void goActivities(String userId, String hid) {
        mView.showLoading();
        Call<Base> call = mModel.goActivities(userId, hid);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    final Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        // The outcome is read from the exact returnInfo text: one fixed string
                        // calls win, a second calls noWin, and any other accepted text is shown as
                        // a toast.
                        if ("恭喜您，中奖了".equals(base.getReturnInfo())) {
                            mView.win();
                        } else if ("没关系，明天再来把".equals(base.getReturnInfo())) {
                            mView.noWin();
                        } else {
                            mView.showToast(base.getReturnInfo());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                mView.hideLoading();
                ResultCode.onFailure(t, mView);
            }
        });
    }
}
