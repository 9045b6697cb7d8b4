/*
 * Contract for paging activities and sending goActivities for one cid.
 */
package com.tortelin.businesshelp.presenter;

public interface RushBuyPresenter {
    void getActivities(String userId, String page, String pageCont);

    void goActivities(String userId, String cid);
}
