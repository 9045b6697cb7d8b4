package com.tortelin.businesshelp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog for the whole app: shows replaces any dialog still open, and dismiss closes
 * it. Both are meant for the main thread.
 */
public class Loading {
    private static ProgressDialog mDialog;

    private Loading() {
    }

    /**
     * Shows text in a new dialog on context, closing the previous one first. Nothing is shown for a
     * null context or a finishing activity. Back cancels it; a touch outside does not.
     */
    public static void shows(Context context, String text) {
        dismiss();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(text);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Safe to call when nothing is showing, or after the dialog's activity is gone.
     */
    public static void dismiss() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 窗口已随Activity销毁
                e.printStackTrace();
            }
            mDialog = null;
        }
    }
}
