/*
 * Presenter-to-screen contract for two steps: code sent, then account created.
 */
package com.tortelin.businesshelp.ui.view;

/**
 * 注册: sendSuccess after the SMS code is sent, success after the account is made.
 */
public interface RegisterView extends BaseView {
    void sendSuccess();

    void success();
}
