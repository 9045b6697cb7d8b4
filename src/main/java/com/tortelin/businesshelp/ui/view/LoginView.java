/*
 * Presenter-to-screen contract for the two sign-in steps: code sent, then UserInfo delivered.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.UserInfo;

/**
 * 登录: sendSuccess after the SMS code is sent, success with the signed-in user.
 */
public interface LoginView extends BaseView {
    void sendSuccess();

    void success(UserInfo userInfo);
}
