/*
 * Declares friend requests: four return Calls the caller runs, while the recent list and delete
 * return nothing.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface FriendModel {

    /**
     * DELETE is the what code that tags the delete result event.
     */
    int DELETE = 99;

   Call<Base> addFriend(String userId,String tel,String username);
    Call<Base> getFriendList(String userId,String page,String pageCont);
    Call<Base> editFriend(String userId,String fid,String username,String tel);
    Call<Base> getFriendInfo(String userId,String fid);
    void getRecentList(String userId,String page,String pageCont);
    void deleteFriend(String userId,String fid);
}
