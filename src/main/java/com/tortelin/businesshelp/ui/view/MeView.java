/*
 * Presenter-to-screen contract that delivers the loaded UserInfo to its screen.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.UserInfo;

/**
 * 我的: the signed-in user's details.
 */
public interface MeView extends BaseView {
    void setData(UserInfo userInfo);
}
