/*
 * Holds the open ProgressDialog in a static field, so a dialog started by one caller can be closed
 * by any other through dismiss.
 */
package com.tortelin.businesshelp.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app: shows replaces any dialog still open, and dismiss closes
 * it. Both are meant for the main thread.
 */
public class Loading {
    /**
     * Keeps the dialog, and through it the dialog's context, until dismiss clears the field.
     */
    private static ProgressDialog mDialog;

    private Loading() {
    }

    /**
     * Shows text in a new dialog on context, closing the previous one first. Back cancels it; a
     * touch outside does not.
     */
    public static void shows(Context context, String text) {
        dismiss();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(text);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Safe to call when nothing is showing.
     */
    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            mDialog = null;
        }
    }
}
