/*
 * Sends error-level messages to Android's log under one fixed tag.
 */
package com.tortelin.businesshelp.utils;

import android.util.Log;

/**
 * Log helper with one tag for the whole app.
 */
public class L {
    /**
     * Filtering the log by this tag shows every message written through L.
     */
    private static final String TAG = "BusinessHelp";

    private L() {
    }

    /**
     * Null is logged as "null", since Log refuses a null message.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
