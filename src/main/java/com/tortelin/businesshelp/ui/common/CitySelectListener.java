/*
 * Host callback for city picking: result receives the chosen text, and replace receives a fragment
 * to show.
 */
package com.tortelin.businesshelp.ui.common;

import android.support.v4.app.Fragment;

/**
 * 城市选择
 *
 */
public interface CitySelectListener {
    void result(String val);

    void replace(Fragment fragment);
}
