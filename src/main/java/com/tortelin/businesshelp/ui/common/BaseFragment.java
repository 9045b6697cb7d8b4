package com.tortelin.businesshelp.ui.common;

import android.support.v4.app.Fragment;

/**
 * Base of every tab. Subclasses call initEvent from onCreateView once the views are bound.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 初始化控件、监听与数据
     */
    protected abstract void initEvent();
}
