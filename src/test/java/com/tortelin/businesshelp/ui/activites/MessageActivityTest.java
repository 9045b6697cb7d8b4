/*
 * Signs in as the shop user and checks MessageActivity's two-row list, where only the unread
 * message shows its red dot, then opens that row's detail in MessageInfoActivity. Scrolling to the
 * end loads page 2, first forced to fail and then asked for again. sent holds the request bodies,
 * and the last one must name page 2. A last sign-in with an unknown id checks that the server's
 * refusal is toasted.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message list with its unread dot, a message's detail, paging; an unknown user. */
public class MessageActivityTest extends JobTestCase {

    @Test
    public void unreadDotDetailAndPaging() {
        signIn(SHOP_ID, SHOP_TEL);
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = a.mListView;
        // The rows arrive from the server, so they are read only once two children are laid out.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("咨询", text(list, 0, R.id.title));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.red).getVisibility());
        assertEquals("欢迎使用商家帮", text(list, 1, R.id.title));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.red).getVisibility());

        shadowOf(list).performItemClick(1);
        // The click clears the dot at once, before the detail screen loads anything.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.red).getVisibility());
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), info.getComponent().getClassName());
        MessageInfoActivity detail = Robolectric.buildActivity(MessageInfoActivity.class, info).setup().get();
        // The detail screen fetches the message itself, so its fields are read only after the
        // sender name arrives.
        waitFor(() -> "系统消息".equals(detail.mName.getText().toString()));
        assertEquals("欢迎使用商家帮", detail.mTitle.getText().toString());
        assertEquals("您的店铺已通过审核，现在可以编辑店铺模板、发布活动了。", detail.mContent.getText().toString());

        // scrolled to the end: page 2 fails, and is asked for again; it is empty; the row just read keeps no dot
        failNext = 0;
        // Calling the list's scroll listener with the idle state triggers the next page load.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The wait also covers the refresh indicator stopping, so the failed request has fully
        // ended before the retry.
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && !a.swipeRefresh.isRefreshing());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> sent.get(sent.size() - 1).contains("\"page\":\"2\"") && !a.swipeRefresh.isRefreshing());
        // A short idle lets any posted list update run before the count is read. The empty page
        // has to leave 2 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(2, list.getCount());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.red).getVisibility());

        // Id 99 has no user on the server, so the new screen's load is refused.
        signIn("99", "13000000000");
        Robolectric.buildActivity(MessageActivity.class).setup();
        waitFor(() -> "用户不存在，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
