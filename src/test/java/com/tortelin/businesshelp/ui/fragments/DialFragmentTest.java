/*
 * Tests the keypad popup of the main screen's phone tab: digit search over the installed contacts,
 * back and clear, paste from the clipboard, and calls that succeed or are refused. open() signs
 * in, opens the main screen, clicks the phone tab, and waits for the keypad popup. It then keeps
 * DialFragment.getInstance() in dial and the popup's content view in keys, which press() and
 * paste() use. A @Before method installs the phone book before each test.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.ContactDBHelper;
import com.tortelin.businesshelp.models.entity.Contact;
import com.tortelin.businesshelp.models.entity.RecentContact;
import com.tortelin.businesshelp.ui.activites.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keypad searches the local contacts, pastes, deletes, and calls through the server. */
public class DialFragmentTest extends JobTestCase {
    /**
     * The fragment and the keypad view of the latest open() call; both are replaced on each call.
     */
    private DialFragment dial;
    private View keys;

    @Before
    public void phoneContacts() {
        PhoneContacts.install();
    }

    @Test
    public void keypadSearchesPastesAndCalls() {
        open(SHOP_ID, SHOP_TEL);
        // Keys 5 and 3 give "53", which matches the one contact whose initials are k and f.
        press(R.id.key_five, R.id.key_three); // kf: 客服
        assertEquals("53", dial.number.getText().toString());
        assertEquals(1, dial.listView.getAdapter().getCount());
        assertEquals("客服", ((Contact) dial.listView.getAdapter().getItem(0)).getUsername());
        // Shortening the input to "5" widens the match to two contacts.
        press(R.id.key_back); // "5": kefu, 13712345678
        assertEquals(2, dial.listView.getAdapter().getCount());
        // A long press on back clears the number, and the empty input lists no contacts.
        keys.findViewById(R.id.key_back).performLongClick();
        assertEquals("", dial.number.getText().toString());
        assertEquals(0, dial.listView.getAdapter().getCount());

        // A clip that holds an intent and no text must leave the number empty.
        clipboard().setPrimaryClip(ClipData.newIntent("intent", new Intent())); // a clip with no text
        press(R.id.key_paste);
        assertEquals("", dial.number.getText().toString());
        paste("13700137000");
        press(R.id.key_call);
        waitFor(() -> "呼叫成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        // A successful call clears the number and stores the call as the newest recent contact,
        // with the matched contact's name and the dialed number.
        assertEquals("", dial.number.getText().toString());
        List<RecentContact> recent = new ContactDBHelper(RuntimeEnvironment.getApplication()).getRecent();
        assertEquals("王先生", recent.get(0).getName());
        assertEquals("13700137000", recent.get(0).getTel());
    }

    @Test
    public void emptyShortAndUnpaidCallsAreRefused() {
        // A first main screen is opened and destroyed so the next open() works on a second
        // instance; DialFragment.getInstance() must then refer to the new screen's fragment.
        open(SHOP_ID, SHOP_TEL).pause().stop().destroy(); // a main screen left, then the app opened again
        open(USER_ID, USER_TEL);
        press(R.id.key_call);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Three digits are too short a number and get the invalid-number toast.
        press(R.id.key_one, R.id.key_three, R.id.key_eight, R.id.key_call);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        paste("13800138000");
        press(R.id.key_call);
        // A refused call keeps the number in the box and adds nothing to the recent list.
        waitFor(() -> "话费余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138000", dial.number.getText().toString());
        assertTrue(new ContactDBHelper(RuntimeEnvironment.getApplication()).getRecent().isEmpty());
    }

    @Test
    public void pageNotShownYetIsPaused() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DialFragment page = DialFragment.getInstance();
        // Hidden before it is added, as for a page kept beside the shown one; the test then runs
        // it through pause, stop and destroy without it ever being shown.
        page.setUserVisibleHint(false); // as the pager adds a page beside the one shown
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.pause().stop().destroy();
    }

    /**
     * Returns the controller so a test can still end this screen's life cycle.
     */
    private ActivityController<MainActivity> open(String id, String tel) {
        signIn(id, tel);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabPhone).performClick();
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        dial = DialFragment.getInstance();
        keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return main;
    }

    private void press(int... ids) {
        for (int id : ids) keys.findViewById(id).performClick();
    }

    /**
     * Puts plain text on the clipboard, presses paste, and checks that the number box holds
     * exactly that text.
     */
    private void paste(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("tel", text));
        press(R.id.key_paste);
        assertEquals(text, dial.number.getText().toString());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
