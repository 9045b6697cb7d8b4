package com.tortelin.businesshelp.ui.view;

/**
 * Calls through the server. showToast follows a successful call.
 */
public interface DialView extends BaseView {
}
