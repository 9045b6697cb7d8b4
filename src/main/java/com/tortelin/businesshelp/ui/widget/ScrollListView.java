/*
 * Overrides measuring only. The height spec handed to ListView becomes an AT_MOST spec large
 * enough for every row, while the width spec passes through unchanged.
 */
package com.tortelin.businesshelp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measured at the full height of all its rows, for use inside a ScrollView or another
 * scrolling parent. It does not recycle rows, so it suits short lists only.
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's own height limit is ignored, so the view grows as tall as its content.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
