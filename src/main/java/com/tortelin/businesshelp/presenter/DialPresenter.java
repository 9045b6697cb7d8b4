/*
 * Contract for adding a friend and placing a call for a user.
 */
package com.tortelin.businesshelp.presenter;

public interface DialPresenter {
    void addFriend(String userId, String fid, String username);

    void call(String userId,String tel);
}
