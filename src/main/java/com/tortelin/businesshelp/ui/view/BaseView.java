/*
 * Callbacks shared by every screen contract: a loading indicator shown and hidden around requests,
 * and messages for failure or success.
 */
package com.tortelin.businesshelp.ui.view;

/**
 * What every presenter may ask of its screen. ResultCode reports a refused reply through
 * showError.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    /**
     * A local check failed or the server refused the request.
     */
    void showError(String message);

    /**
     * A success message, often the server's returnInfo.
     */
    void showToast(String message);
}
