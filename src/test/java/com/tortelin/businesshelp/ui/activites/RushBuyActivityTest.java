/*
 * Robolectric tests that drive the rush-buy screen as a signed-in shop or user, read its countdown
 * texts and click row buttons to check the draw popup. open() builds the screen and waits for its
 * four rows, and draw() clicks a row's submit button and returns the popup that comes up. row()
 * and text() read views from the rows currently laid out, so a row must be scrolled into view
 * first. idle() advances the paused main looper clock, and that clock is what makes countdowns
 * tick and delayed reloads run. The first test draws as the shop before the user, because the
 * shop's draw takes the one prize.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Context;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Activities;
import com.tortelin.businesshelp.ui.adapters.RushBuyAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rush-buy list with countdowns, a draw and its win or no-win popup. */
public class RushBuyActivityTest extends JobTestCase {

    @Test
    public void drawShowsWinThenNoWinOnceThePrizeIsGone() {
        // The shop draws first, so the user drawing the same row later finds the prize gone and
        // gets the no-win title.
        signIn(SHOP_ID, SHOP_TEL);
        RushBuyActivity activity = open().get();
        String time = text(activity, 0, R.id.time);
        assertTrue(time, time.startsWith("距离结束"));
        // One second of looper time lets the row's countdown tick once, so its text must change.
        idle(1000);
        assertNotEquals(time, text(activity, 0, R.id.time));
        // a no-win popup shown before on this screen leaves the win popup its own button text
        activity.noWin();
        // Dismissed so that draw() cannot stop at this already showing no-win popup and waits for
        // the new one instead.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // 话费五十元限量抽: always won while its one prize lasts
        PopupWindow popup = draw(activity, 1);
        assertEquals("恭喜您,中奖了!", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
        assertEquals("去看看", ((TextView) popup.getContentView().findViewById(R.id.click)).getText().toString());
        // The win button both closes the popup and starts MessageActivity.
        popup.getContentView().findViewById(R.id.click).performClick();
        assertFalse(popup.isShowing());
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        signIn(USER_ID, USER_TEL);
        // A fresh screen for the user session, waiting again for the four rows.
        popup = draw(open().get(), 1);
        assertEquals("没关系,明天再来吧", ((TextView) popup.getContentView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void drawnNotStartedAndEndedActivitiesAndTheLastPage() {
        signIn(SHOP_ID, SHOP_TEL);
        ActivityController<RushBuyActivity> controller = open();
        RushBuyActivity activity = controller.get();
        ListView list = activity.mListView;
        // Drawing row 0 here is what keeps its button disabled when it is checked after the
        // reload.
        draw(activity, 0).dismiss();
        // Selecting position 3 brings rows 2 and 3 into view; the 20 ms idle lets the list lay
        // them out before row() looks up its child.
        list.setSelection(3);
        idle(20);
        assertTrue(text(activity, 2, R.id.time).startsWith("距离开始"));
        row(activity, 2, R.id.submit).performClick();
        waitFor(() -> "活动尚未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("活动结束", text(activity, 3, R.id.time));
        assertFalse(row(activity, 3, R.id.submit).isEnabled());
        // scrolled to the end: page 2 is empty, so the footer marks the end
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Five entries are the four activities plus the end-of-list footer.
        waitFor(() -> list.getAdapter().getCount() == 5);

        // back on the screen the list reloads from page 1
        controller.pause().resume();
        // 300 ms lets the reload that was delayed at resume run; then the test waits for the
        // refresh to finish and for the rows to be laid out.
        idle(300);
        waitFor(() -> !activity.swipeRefresh.isRefreshing());
        idle(20);
        assertEquals(0, list.getFooterViewsCount());
        // each reloaded or reused row shows its own activity's state
        assertEquals("活动结束", text(activity, 3, R.id.time));
        assertFalse(row(activity, 3, R.id.submit).isEnabled());
        // Row 0 has to be scrolled back into view before row() can find it among the visible
        // children.
        list.setSelection(0);
        idle(20);
        assertTrue(text(activity, 0, R.id.time).startsWith("距离结束"));
        // one draw per activity: the drawn one's button stays off
        assertFalse(row(activity, 0, R.id.submit).isEnabled());
        // once the screen is gone its countdowns stop
        controller.pause().stop().destroy();
        // After destroy, two more seconds of looper time must leave the countdown text unchanged.
        String time = text(activity, 0, R.id.time);
        idle(2000);
        assertEquals(time, text(activity, 0, R.id.time));
    }

    @Test
    public void countdownToTheStartGoesOnToTheEnd() throws Exception {
        // The times are epoch seconds: the start is 2 s and the end 100 s from now, so the row
        // begins in the before-start state.
        long now = System.currentTimeMillis() / 1000;
        Activities.Data data = new Gson().fromJson("{\"startime\": \"" + (now + 2) + "\", \"endtime\": \"" + (now + 100)
                + "\", \"chou\": \"false\"}", Activities.Data.class);
        Context context = RuntimeEnvironment.getApplication();
        // getView with no view to reuse inflates a new row and binds it to the one item.
        TextView time = new RushBuyAdapter(context, Collections.singletonList(data))
                .getView(0, null, new ListView(context)).findViewById(R.id.time);
        idle(20);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("距离开始"));
        Thread.sleep(2100); // the start, on the clock the rows read
        // The real sleep moves the wall clock past the start, and the looper idle then runs the
        // pending tick, which shows the before-end text.
        idle(2100);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("距离结束"));
    }

    /**
     * Sets the screen up, idles 300 ms for its first load, waits for the four rows, then idles 20
     * ms so the rows are laid out.
     */
    private static ActivityController<RushBuyActivity> open() {
        ActivityController<RushBuyActivity> controller = Robolectric.buildActivity(RushBuyActivity.class).setup();
        idle(300);
        waitFor(() -> controller.get().mListView.getAdapter().getCount() == 4);
        idle(20);
        return controller;
    }

    /**
     * Clicks the row's submit button and waits until the latest popup is showing; any earlier
     * popup must be dismissed first, or it would satisfy the wait.
     */
    private static PopupWindow draw(RushBuyActivity activity, int position) {
        row(activity, position, R.id.submit).performClick();
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static TextView row(RushBuyActivity activity, int position, int id) {
        ListView list = activity.mListView;
        // List children cover only the visible rows, so the position is made relative to the first
        // visible one; for example position 3 with first visible 1 is child 2.
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    private static String text(RushBuyActivity activity, int position, int id) {
        return row(activity, position, id).getText().toString();
    }

    /**
     * Runs main-looper tasks that fall due within the given time, advancing the looper clock by
     * that amount.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
