/*
 * Lets an activities screen ask for banners by a cid value.
 */
package com.tortelin.businesshelp.presenter;

public interface ActivitiesPresenter {
    void getBanner(String cid);
}
