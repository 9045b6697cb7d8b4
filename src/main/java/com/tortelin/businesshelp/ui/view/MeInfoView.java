/*
 * Presenter-to-screen contract that returns the saved UserInfo and an uploaded photo's URL as
 * separate calls.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.UserInfo;

/**
 * 我的信息: the edited user, and the URL of a new head photo.
 */
public interface MeInfoView extends BaseView {
    void setData(UserInfo userInfo);

    void setHeadImage(String url);
}
