/*
 * Asks for banners by cid, the same shape as ActivitiesPresenter.
 */
package com.tortelin.businesshelp.presenter;

public interface MyShopPresenter {

    void getBanner(String cid);
}
