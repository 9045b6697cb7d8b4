/*
 * Routes two gestures to one listener and keeps the status that tells the screen how to apply the
 * next reply. A pull on the SwipeRefreshLayout resets the status to 0 and calls onRefresh. A
 * scroll that stops at the list's end sets it to 1 and calls onLoad. The screen reads
 * getCurrentStatus when data arrives and calls setStatus with STATUS_NO_MORE when nothing remains.
 * The helper never calls setRefreshing, so hiding the spinner is left to the screen.
 */
package com.tortelin.businesshelp.ui.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pull to refresh and load more for a ListView inside a SwipeRefreshLayout. The status tells the
 * screen what a reply is for: 0 refresh (replace the list), 1 load more (append), 2 no more data
 * (set by the screen; no load more until the next refresh).
 */
public class SwipeRefreshHelper implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    public static final int STATUS_REFRESH = 0;
    public static final int STATUS_LOAD = 1;
    public static final int STATUS_NO_MORE = 2;

    private SwipeRefreshLayout mSwipeRefresh;
    private ListView mListView;
    private OnSwipeRefreshListener mListener;
    private int mStatus = STATUS_REFRESH;

    /**
     * Takes over the layout's refresh listener and the list's scroll listener.
     */
    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefresh, ListView listView, OnSwipeRefreshListener listener) {
        mSwipeRefresh = swipeRefresh;
        mListView = listView;
        mListener = listener;
        // Replaces any refresh listener already on the layout, and the next line replaces any
        // scroll listener on the list.
        mSwipeRefresh.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
    }

    /**
     * 下拉刷新: status 0, from any status, then the listener's onRefresh.
     */
    @Override
    public void onRefresh() {
        mStatus = STATUS_REFRESH;
        mListener.onRefresh();
    }

    /**
     * 上拉加载: when a scroll comes to rest with the last row (footers included) on screen, while
     * not refreshing and status is not 2, the status becomes 1 and the listener's onLoad runs.
     * Only a scroll that ends triggers it, not a layout pass, so a short list does not page by
     * itself.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // Includes headers and footers, matching the positions that getLastVisiblePosition
        // reports.
        int count = view.getCount();
        // Example: with 20 rows, positions run 0 to 19, so a load starts once row 19 is on screen.
        // isRefreshing keeps a load from starting during a pull.
        if (count > 0 && view.getLastVisiblePosition() >= count - 1
                && !mSwipeRefresh.isRefreshing() && mStatus != STATUS_NO_MORE) {
            mStatus = STATUS_LOAD;
            mListener.onLoad();
        }
    }

    /**
     * Left empty, because only the end of a scroll matters here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 0 refresh, 1 load more, 2 no more data.
     */
    public int getCurrentStatus() {
        return mStatus;
    }

    /**
     * The value is not checked; the helper itself only compares the status against STATUS_NO_MORE.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public interface OnSwipeRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh();

        /**
         * 上拉加载更多
         */
        void onLoad();
    }
}
