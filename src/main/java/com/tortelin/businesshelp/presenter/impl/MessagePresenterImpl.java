/*
 * Loads one page of a user's messages through the message model and passes the parsed Message to
 * the view.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.Impl.MessageModelImpl;
import com.tortelin.businesshelp.models.MessageModel;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.Message;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.MessagePresenter;
import com.tortelin.businesshelp.ui.view.MessageView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 消息
 */
public class MessagePresenterImpl implements MessagePresenter {

    private MessageView mView;
    private MessageModel mModel;

    public MessagePresenterImpl(MessageView view) {
        mView = view;
        mModel = new MessageModelImpl();
    }

    @Override
    public void getMessageList(String userId, String page, String pageCont) {
        mView.showLoading();
        Call<Base> call = mModel.messageList(userId, page, pageCont);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if(ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)){
                        // BocResponse converts the content payload into a Message. A status other
                        // than 200, or a result that fails resultCheck, leaves the view's data
                        // unchanged.
                        Message message = BocResponse.getInstance().getContent(base.getContent(), Message.class);
                        mView.setData(message);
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
