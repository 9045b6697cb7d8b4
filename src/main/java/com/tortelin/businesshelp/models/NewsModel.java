/*
 * Declares news requests; addComment and addCommentEvent reach the same endpoint but take their
 * parameters in different orders.
 */
package com.tortelin.businesshelp.models;

import com.tortelin.businesshelp.models.entity.Base;

import retrofit.Call;

public interface NewsModel {
    Call<Base> getNewsList(String cid,String page,String pageCont);
 Call<Base> addComment(String newsId,String title,String userId);
    void addCommentEvent(String userId,String newsId,String title);
    void goodOrBad(String userId,String newsId,String type);
    void addNewsTalk(String userId,String title,String content);
}
