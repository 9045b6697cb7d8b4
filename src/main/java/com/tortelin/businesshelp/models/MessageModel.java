/*
 * Declares message requests; UNREAD (678) is the what code for the unread-check event, and the
 * Call-returning methods leave running to callers.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface MessageModel {

    int UNREAD = 678;

 Call<Base> sendMessage(String userId,String title,String content);
    void allSendMessage(String userId,String title,String content);
    void getMessageInfo(String userId,String eid);
    void getUnmessage(String userId);
    Call<Base> messageList(String userId,String page,String pagecont);
}
