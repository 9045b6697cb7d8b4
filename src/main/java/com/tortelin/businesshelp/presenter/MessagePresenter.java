/*
 * Contract for loading one page of a user's messages.
 */
package com.tortelin.businesshelp.presenter;

public interface MessagePresenter {
    void getMessageList(String userId, String page, String pageCont);
}
