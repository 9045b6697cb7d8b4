/*
 * Presenter-to-screen contract that delivers each loaded News page, or an empty signal instead.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.News;

/**
 * 商友天地: one page of news. setEmpty means the page had no rows.
 */
public interface BusinessFriendView extends BaseView {
    void setData(News news);

    void setEmpty();
}
