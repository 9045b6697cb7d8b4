/*
 * Lets a screen request one page of news, given page and pageCont.
 */
package com.tortelin.businesshelp.presenter;

public interface BusinessFriendPresenter {
    void getNewsList(String page, String pageCont);
}
