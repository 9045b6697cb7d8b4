/*
 * Contract for requesting an auth code, then registering a phone with it.
 */
package com.tortelin.businesshelp.presenter;

public interface RegisterPresenter {
    void getAuthCode(String phone);
    void register(String phone,String authCode);
}
