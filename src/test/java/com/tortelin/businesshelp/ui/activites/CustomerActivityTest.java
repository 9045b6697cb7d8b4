/*
 * Exercises CustomerActivity and AllSendActivity against the seeded backend. open starts the
 * customer list and waits for the seed's three customers; add goes through the add-customer dialog
 * and waits for a given toast; name reads an item's username. The first test fills the list past
 * one page and then sends a group message. The second covers refused input, a failing request and
 * a session cookie kept across requests.
 */
package com.tortelin.businesshelp.ui.activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.EditText;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Customer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers: the paged list, adding by phone number, a group message to all of them. */
public class CustomerActivityTest extends JobTestCase {
    /**
     * Set by open and read by name and add, so open has to run first.
     */
    private CustomerActivity activity;

    @Test
    public void listAddAndSendToAll() {
        signIn(SHOP_ID, SHOP_TEL);
        open();
        assertEquals("赵阿姨", name(0));
        add("13500135000", "添加成功");
        // The new customer is listed first, and the list grows from 3 to 4.
        waitFor(() -> activity.mListView.getCount() == 4);
        assertEquals("13500135000", name(0));
        // Eight more adds bring the total to 12. Each pass waits for the new number on top and for
        // the refresh to end, so reloads do not overlap.
        for (int i = 1; i <= 8; i++) {
            String tel = "1560000000" + i;
            add(tel, "添加成功");
            waitFor(() -> tel.equals(name(0)) && !activity.swipeRefresh.isRefreshing());
        }
        // scrolled to the end: page 2 holds the last two of twelve
        activity.mListView.setSelection(9);
        // Idling lets the new selection take effect before the listener is told that scrolling
        // stopped.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity.mListView).getOnScrollListener().onScrollStateChanged(activity.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> activity.mListView.getCount() == 12);

        // the reload after an add replaces the list; 群发, opened meanwhile, waits for its own answer
        add("15600000010", "添加成功");
        shadowOf(activity).clickMenuItem(R.id.action_send_all);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AllSendActivity send = Robolectric.buildActivity(AllSendActivity.class, intent).setup().get();
        waitFor(() -> "15600000010".equals(name(0)) && !activity.swipeRefresh.isRefreshing());
        // After the reload only the first page shows: 10 of the 13 customers, the same 13 the send
        // toast counts.
        assertEquals(10, activity.mListView.getCount());
        assertFalse(send.isFinishing());
        send.mTitle.setText("周末特价");
        send.mContent.setText("全场八折");
        send.mSubmit.performClick();
        waitFor(send::isFinishing);
        assertEquals("发送成功，已发送给13位客户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongNumbersAndEmptyMessagesAreRefused() {
        signIn(USER_ID, USER_TEL);
        // Kept as a controller so this screen can be paused, stopped and destroyed before the shop
        // user's part begins.
        ActivityController<AllSendActivity> controller = Robolectric.buildActivity(AllSendActivity.class).setup();
        AllSendActivity send = controller.get();
        // Input is checked in order: title first, then content, and only then does the server
        // answer.
        send.mSubmit.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        send.mTitle.setText("通知");
        send.mSubmit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        send.mContent.setText("明天休息");
        send.mSubmit.performClick();
        waitFor(() -> "您还没有客户，无法群发".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();

        signIn(SHOP_ID, SHOP_TEL);
        // The session cookie rides on the answer to open's list request, the first request after
        // this line.
        cookieNext = "PHPSESSID=s1";
        open();
        // failNext is consumed by the very next request, the first add.
        failNext = 500; // an HTTP error is told like a network failure
        add("13500135000", "网络异常");
        add("12345", "请输入正确的11位手机号");
        add("13700137000", "该客户已存在");
        // SHOP_TEL is the signed-in user's own phone, so adding it is refused.
        add(SHOP_TEL, "不能添加自己为客户");
        // the session that the first answer opened goes on past the answers that set none
        for (String request : sent.subList(sent.size() - 3, sent.size())) assertTrue(request, request.startsWith("PHPSESSID=s1 "));
    }

    private void open() {
        activity = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        waitFor(() -> activity.mListView.getCount() == 3);
    }

    private String name(int position) {
        // Items are Customer.Data; a customer added by number shows that number as its username.
        return ((Customer.Data) activity.mListView.getItemAtPosition(position)).getUsername();
    }

    private void add(String tel, String message) {
        shadowOf(activity).clickMenuItem(R.id.action_add_customer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(tel);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling first runs the work the click posted, before the wait for the toast begins.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }
}
