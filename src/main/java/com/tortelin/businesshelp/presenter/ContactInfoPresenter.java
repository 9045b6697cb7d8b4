/*
 * Contract for editing a friend, loading friend details and placing a call.
 */
package com.tortelin.businesshelp.presenter;

public interface ContactInfoPresenter {
    void editFriend(String userId, String fid, String username, String tel);

    void getFriendInfo(String userId, String fid);

    void call(String userId, String tel);
}
