/*
 * Sends a comment on a news item through the news model and shows the response's returned message
 * as a toast when the comment is accepted.
 */
package com.tortelin.businesshelp.presenter.impl;

import com.tortelin.businesshelp.models.Impl.NewsModelImpl;
import com.tortelin.businesshelp.models.NewsModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.NewsDetailPresenter;
import com.tortelin.businesshelp.ui.view.NewsDetailView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 *  新闻详情
 */
public class NewsDetailPresenterImpl implements NewsDetailPresenter {

    private NewsDetailView mView;
    private NewsModel mModel;

    public NewsDetailPresenterImpl(NewsDetailView view) {
        mView = view;
        mModel = new NewsModelImpl();
    }

    @Override
    public void addComment(String newsId, String title, String userId) {
        mView.showLoading();
        // The argument named title goes in the model's second slot, between newsId and userId. No
        // input is checked here, so an empty comment is sent as is.
        Call<Base> call = mModel.addComment(newsId, title, userId);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if(200 == response.code()){
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        // The toast reuses returnInfo, the same text given to resultCheck, so the
                        // user sees the response's own message instead of fixed text.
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
