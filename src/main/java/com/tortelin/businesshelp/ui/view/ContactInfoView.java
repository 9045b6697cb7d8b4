/*
 * Presenter-to-screen contract that hands one loaded Contact to its screen.
 */
package com.tortelin.businesshelp.ui.view;

import com.tortelin.businesshelp.models.entity.Contact;

/**
 * One friend on the server, shown and edited.
 */
public interface ContactInfoView extends BaseView {
    void setData(Contact contact);
}
