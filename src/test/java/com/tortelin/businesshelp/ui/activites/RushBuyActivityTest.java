package com.tortelin.businesshelp.ui.activites;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the rush-buy list with countdowns, a draw and its win or no-win popup. */
public class RushBuyActivityTest extends JobTestCase {

    @Test
    public void drawShowsWinThenNoWinOnceThePrizeIsGone() {
        signIn(SHOP_ID, SHOP_TEL);
        ListView list = open();
        String time = row(list, 0, R.id.time).getText().toString();
        assertTrue(time, time.startsWith("距离结束"));
        idle(1000);
        assertNotEquals(time, row(list, 0, R.id.time).getText().toString());
        // 话费五十元限量抽: always won while its one prize lasts
        PopupWindow popup = draw(list, 1);
        assertEquals("恭喜您,中奖了!", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        popup.getContentView().findViewById(R.id.click).performClick();
        assertFalse(popup.isShowing());
        assertEquals(MessageActivity.class.getName(),
                shadowOf(list.getContext() instanceof RushBuyActivity ? (RushBuyActivity) list.getContext() : null)
                        .getNextStartedActivity().getComponent().getClassName());

        signIn(USER_ID, USER_TEL);
        popup = draw(open(), 1);
        assertEquals("没关系,明天再来吧", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void notStartedEndedAndDrawnActivitiesAndTheLastPage() {
        signIn(SHOP_ID, SHOP_TEL);
        ListView list = open();
        row(list, 0, R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        list.setSelection(3);
        idle(20);
        assertTrue(row(list, 2, R.id.time).getText().toString().startsWith("距离开始"));
        assertEquals("活动结束", row(list, 3, R.id.time).getText().toString());
        assertFalse(row(list, 3, R.id.submit).isEnabled());
        row(list, 2, R.id.submit).performClick();
        waitFor(() -> "活动尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        // scrolled to the end: page 2 is empty, so the footer marks the end
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getFooterViewsCount() == 1);
        assertEquals(5, list.getAdapter().getCount());
    }

    private static ListView open() {
        RushBuyActivity activity = Robolectric.buildActivity(RushBuyActivity.class).setup().get();
        idle(300);
        ListView list = (ListView) activity.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 4);
        idle(20);
        return list;
    }

    private static PopupWindow draw(ListView list, int position) {
        row(list, position, R.id.submit).performClick();
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static TextView row(ListView list, int position, int id) {
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
