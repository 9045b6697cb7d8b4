/*
 * Implements FriendPresenter for a contact list view. addFriend sends a new friend and toasts the
 * server's answer, and getFriendList fetches one page and hands the parsed ContactList to the
 * view. Both show loading, hide it in either callback and let ResultCode.resultCheck report server
 * error codes.
 */
package com.tortelin.businesshelp.presenter.impl;

import cn.fennoto.net.BocResponse;

import com.tortelin.businesshelp.models.FriendModel;
import com.tortelin.businesshelp.models.Impl.FriendModelImpl;
import com.tortelin.businesshelp.models.entity.Base;
import com.tortelin.businesshelp.models.entity.ContactList;
import com.tortelin.businesshelp.net.ResultCode;
import com.tortelin.businesshelp.presenter.FriendPresenter;
import com.tortelin.businesshelp.ui.view.ContactView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ContactPresenterImpl implements FriendPresenter {
    private ContactView mView;
    private FriendModel mModel;

    public ContactPresenterImpl(ContactView view) {
        mView = view;
        // Created per presenter, so no model is shared between screens.
        mModel = new FriendModelImpl();
    }

    @Override
    public void addFriend(String userId, String fid, String username) {
        mView.showLoading();
        Call<Base> call = mModel.addFriend(userId, fid, username);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        // The toast shows returnInfo, the same text resultCheck would have shown
                        // as an error had the code been one it lists.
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

    @Override
    public void getFriendList(String userId, String page, String pageCont) {
        mView.showLoading();
        // page and pageCont pass through unchanged as strings, and no number checks happen here.
        Call<Base> call = mModel.getFriendList(userId, page, pageCont);
        call.enqueue(new Callback<Base>() {
            @Override
            public void onResponse(Response<Base> response, Retrofit retrofit) {
                mView.hideLoading();
                if (200 == response.code()) {
                    Base base = response.body();
                    if (ResultCode.resultCheck(base.getReturnNo(), base.getReturnInfo(), mView)) {
                        ContactList list = BocResponse.getInstance().getContent(base.getContent(), ContactList.class);
                        // Unlike the news list, an empty page gets no special case here; the
                        // parsed list goes to setData whatever its size.
                        mView.setData(list);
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
