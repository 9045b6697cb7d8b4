/*
 * Presenter-to-screen contract that delivers the loaded ContactList, along with BaseView's loading
 * and messages.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.ContactList;

/**
 * Friends on the server: adding one, and the friend list.
 */
public interface ContactView extends BaseView {
    void setData(ContactList data);
}
