/*
 * Loads pages of news for a view through NewsModel, with the same loading, status and return-code
 * steps as the other presenters. It then tells the view whether the page holds any items.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.Impl.NewsModelImpl;
import com.tortelin.businesshelp.models.NewsModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.News;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.BusinessFriendPresenter;
import com.tortelin.businesshelp.ui.view.BusinessFriendView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessFriendPresenterImpl implements BusinessFriendPresenter {
    private BusinessFriendView mView;
    private NewsModel mModel;

    public BusinessFriendPresenterImpl(BusinessFriendView view) {
        mView = view;
        mModel = new NewsModelImpl();
    }

    @Override
    public void getNewsList(String page, String pageCont) {
        mView.showLoading();
        // The first argument is fixed at "2", so callers choose only page and pageCont.
        Call<Base> call = mModel.getNewsList("2", page, pageCont);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        News news = BocResponse.getInstance().getContent(base.getContent(), News.class);
                        // A null or zero-size data list goes to setEmpty instead of setData, so
                        // the view hears about an empty page instead of getting a News with
                        // nothing to show; a page with 3 items goes to setData.
                        if (news.getData() != null && news.getData().size() != 0) {
                            mView.setData(news);
                        } else {
                            mView.setEmpty();
                        }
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
