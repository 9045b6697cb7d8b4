package com.tortelin.businesshelp.ui.view;

/**
 * 新闻详情: showToast follows a posted comment.
 */
public interface NewsDetailView extends BaseView {
}
