/*
 * Contract for adding a friend and loading a page of friends.
 */
package com.tortelin.businesshelp.presenter;

public interface FriendPresenter {
    void addFriend(String userId, String fid, String username);

    void getFriendList(String userId, String page, String pageCont);
}
