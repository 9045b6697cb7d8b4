/*
 * Tests for the news tab shown when the stored audit value is "1", and for its absence when it is
 * "0". The first test loads the list, scrolls past the end through a failed and a repeated page-2
 * request, opens a news item in NewsDetailActivity, and posts a comment there. It then checks the
 * comment both on the fetched page and in the list's count after the list reloads on resume. It
 * ends with a fast pause-resume-destroy, so that the reload delayed by the resume runs after the
 * views are gone.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.net.NetClient;
import com.tortelin.businesshelp.ui.activites.NewsDetailActivity;
import com.tortelin.businesshelp.ui.adapters.MainPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商友天地 (audit "1"): news list -> detail page -> comment. */
public class BusinessFriendFragmentTest extends JobTestCase {

    @Test
    public void newsListOpensDetailWhereACommentIsPosted() throws Exception {
        signIn(SHOP_ID, SHOP_TEL);
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication()).setAudit("1");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        BusinessFriendFragment fragment = new BusinessFriendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // 300 ms of looper time lets the fragment's delayed first load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AbsListView list = fragment.mListView;
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("移动支付收款常见问题", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // scrolled to the end: page 2 fails, and is asked for again; it is empty, so the footer marks the end
        failNext = 0;
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The failed request has to end with the error toast and the refresh indicator off before
        // the next scroll, or the helper would still count as busy.
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()) && !fragment.mSwipeRefresh.isRefreshing());
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Four entries: the three news rows plus the end footer, after the retry got an empty page
        // 2.
        waitFor(() -> list.getAdapter().getCount() == 4);
        // The last request body names page 2, so the retry asked for the next page again and not
        // for page 1.
        assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).contains("\"page\":\"2\""));
        assertFalse(list.getAdapter().isEnabled(3)); // a tap on the footer opens no news

        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The detail screen is built from the intent the list click started, so the extras it
        // reads are the ones the list put in.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        WebView webView = (WebView) detail.findViewById(R.id.webView);
        String page = NetClient.BaseUrl + "sy-info/1";
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        detail.findViewById(R.id.submit).performClick();
        // A submit with an empty comment box is refused with a toast before anything is sent.
        waitFor(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) detail.findViewById(R.id.editComment)).setText("说得对");
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A posted comment reloads the web view exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // Fetches the detail page from the server directly and checks that the new comment text is
        // in it.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("说得对"));
        // back on the list: page 1 again, with the new comment counted
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Resuming reloads page 1, back to three rows with no footer, and the wait covers the end
        // of the refresh.
        waitFor(() -> list.getAdapter().getCount() == 3 && !fragment.mSwipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("评论 3", ((TextView) list.getChildAt(2).findViewById(R.id.comment)).getText().toString());
        // a quick back after a resume: the delayed reload finds the views gone and is dropped
        controller.pause().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void userNotApprovedGetsNoNewsTab() {
        signIn(USER_ID, USER_TEL);
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication()).setAudit("0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainPagerAdapter tabs = new MainPagerAdapter(host.getSupportFragmentManager(), host);
        // With audit "0" there are only two tabs, and the second is the pastime page, not the news
        // tab.
        assertEquals(2, tabs.getCount());
        assertEquals("打发时间", tabs.getPageTitle(1));
        assertTrue(tabs.getItem(1) instanceof ExpendTimeFragment);
    }
}
