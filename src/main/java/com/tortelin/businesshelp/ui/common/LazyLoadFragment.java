/*
 * Tracks whether a pager page is the one on screen and turns each true hint into a call to
 * onVisible. Subclasses may override onVisible to do more or less than lazyLoad.
 */
package com.tortelin.businesshelp.ui.common;

/**
 * 懒加载Fragment: for ViewPager pages, which learn through setUserVisibleHint whether they are the
 * page shown. isVisible follows that hint, and each time it turns true lazyLoad runs, possibly
 * before onCreateView, so subclasses check that their views exist there.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * Starts true like Fragment's own hint, so a fragment shown outside a ViewPager, which never
     * gets the hint, still counts as visible.
     */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing guards against repeats: lazyLoad runs on every true hint, not only the first.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    /**
     * 可见时调用，默认执行懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 延迟加载
     */
    protected abstract void lazyLoad();
}
