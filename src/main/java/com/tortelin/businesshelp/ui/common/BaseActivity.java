package com.tortelin.businesshelp.ui.common;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Subclasses call initEvent from onCreate once the views are bound.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 初始化控件、监听与数据. Empty here rather than abstract, since a screen that does all its setup
     * in onCreate, such as PayCodeActivity, does not override it.
     */
    protected void initEvent() {
    }
}
