package com.tortelin.businesshelp.presenter;

public interface NewsDetailPresenter {
    void addComment(String userId,String newsId,String reply);
}
