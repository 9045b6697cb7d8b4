/*
 * Contract for requesting a phone auth code, then logging in with it.
 */
package com.tortelin.businesshelp.presenter;

public interface LoginPresenter {
    void getAuthCode(String phone);

    void login(String phone, String authCode);
}
