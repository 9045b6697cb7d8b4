/*
 * Presenter-to-screen contract that delivers each loaded Message page.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.Message;

/**
 * 消息: one page of the message list.
 */
public interface MessageView extends BaseView {
    void setData(Message message);
}
