/*
 * Contract for loading a user's information by userId.
 */
package com.tortelin.businesshelp.presenter;

public interface MePresenter {
    void getUserInfo(String userId);
}
