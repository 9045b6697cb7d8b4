/*
 * Static Toast helpers: both public methods hand their duration to one private show, which drops a
 * null context and turns a null message into empty text.
 */
package com.tortelin.businesshelp.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers. A null context, as from getActivity() on a detached fragment, shows nothing.
 */
public class T {

    private T() {
    }

    /**
     * 短时间显示Toast
     */
    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence message, int duration) {
        // Returning early keeps makeText from ever being called without a context, and the null
        // check on message means the toast always gets text.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message == null ? "" : message, duration).show();
    }
}
