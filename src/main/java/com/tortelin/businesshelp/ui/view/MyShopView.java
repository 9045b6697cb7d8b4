/*
 * Presenter-to-screen contract that delivers the shop screen's loaded Banner.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.Banner;

/**
 * 我的店铺: the banner above the templates.
 */
public interface MyShopView extends BaseView {
    void setBanner(Banner banner);
}
