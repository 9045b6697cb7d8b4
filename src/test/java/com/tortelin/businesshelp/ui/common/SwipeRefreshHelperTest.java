/*
 * Checks how SwipeRefreshHelper moves between status 0 (refresh), 1 (load) and 2 (no more), and
 * when it calls back onRefresh or onLoad. A 50-row list inside a SwipeRefreshLayout is given to
 * the helper, and the test calls onRefresh and onScrollStateChanged on the helper directly,
 * counting the callbacks. Each step starts from the status set just before it, so the order of the
 * steps matters.
 */
package com.tortelin.businesshelp.ui.common;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pull refresh sets status 0; an idle scroll at the last row loads (1) unless refreshing or at 2. */
@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshHelperTest {

    @Test
    public void statusFollowsRefreshAndLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
        ListView listView = new ListView(activity);
        // Fifty rows, so position 0 is not the last row and the last one is reached only after
        // setSelection(49).
        String[] rows = new String[50];
        java.util.Arrays.fill(rows, "row");
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        swipe.addView(listView);
        activity.setContentView(swipe);
        // calls[0] counts onRefresh and calls[1] counts onLoad; an array lets the anonymous
        // listener update counts that the test then reads.
        final int[] calls = new int[2];
        SwipeRefreshHelper helper = new SwipeRefreshHelper(swipe, listView, new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
            }

            @Override
            public void onLoad() {
                calls[1]++;
            }
        });
        // Lets the list lay out before any scroll check reads its visible rows.
        shadowOf(Looper.getMainLooper()).idle();

        // Starting from no-more shows that a pull refresh resets the status to 0 whatever it was.
        helper.setStatus(SwipeRefreshHelper.STATUS_NO_MORE);
        helper.onRefresh();
        assertEquals(0, helper.getCurrentStatus());
        assertEquals(1, calls[0]);

        helper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("not at the last row", 0, calls[1]);
        listView.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        // A fling at the last row loads nothing; only the idle scroll state does.
        helper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        assertEquals(0, calls[1]);
        helper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, helper.getCurrentStatus());
        assertEquals(1, calls[1]);

        // While the layout is refreshing, an idle scroll at the last row leaves status 0 and does
        // not load, and status 2 blocks loading the same way; calls[1] stays at 1 through both.
        swipe.setRefreshing(true);
        helper.setStatus(SwipeRefreshHelper.STATUS_REFRESH);
        helper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, helper.getCurrentStatus());
        swipe.setRefreshing(false);
        helper.setStatus(SwipeRefreshHelper.STATUS_NO_MORE);
        helper.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, helper.getCurrentStatus());
        assertEquals(1, calls[1]);
    }
}
