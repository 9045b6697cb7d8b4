/*
 * Contract for adding a comment, taking newsId, title and userId.
 */
package com.tortelin.businesshelp.presenter;

public interface NewsDetailPresenter {
    void addComment(String newsId,String title,String userId);
}
