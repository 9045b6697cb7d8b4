/*
 * Tests the contacts page of the main screen's phone section against a phone book installed with
 * PhoneContacts. The first test calls a contact from its row popup and checks that the call is
 * stored as recent, then answers the READ_CONTACTS request once with denied and once with granted.
 * The second test checks that contacts are sorted by the pinyin of their names. phonePage() opens
 * the phone tab, moves its pager to a page, and returns the fragment on that page once its view
 * exists; the dial test also uses it.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.ContactDBHelper;
import com.tortelin.businesshelp.ui.activites.MainActivity;
import com.tortelin.businesshelp.ui.activites.NewContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contacts tab lists the local contacts, calls one from its popup, and opens the new-contact screen. */
public class ContactFragmentTest extends JobTestCase {

    @Test
    public void listsCallsAndAsksForTheContactsPermission() {
        PhoneContacts.install();
        signIn(SHOP_ID, SHOP_TEL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 of the phone pager holds the contacts list.
        ContactFragment contacts = phonePage(activity, 1, ContactFragment.class);
        assertEquals(4, contacts.mListView.getCount()); // header + 客服, 王先生, 张三
        // Position 3 is the last contact after the header; its popup's call button starts the
        // call.
        contacts.mListView.performItemClick(null, 3, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call).performClick();
        waitFor(() -> "呼叫成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        // The contact just called comes first in the recent list stored by ContactDBHelper.
        assertEquals("张三", new ContactDBHelper(activity).getRecent().get(0).getName());

        ShadowActivity shadow = shadowOf(activity);
        // Denied first, then granted: the first answer only shows the no-permission toast, and the
        // second starts NewContactActivity.
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            contacts.mListView.findViewById(R.id.newContact).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
            // the system's permission screen answers
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        }
        // The latest toast still comes from the denied round, because the granted round shows
        // none.
        assertEquals("没有查看联系人的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(NewContactActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // With the permission already granted, the button opens NewContactActivity directly,
        // without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.mListView.findViewById(R.id.newContact).performClick();
        assertEquals(NewContactActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsThePhoneBookByThePinyinOfTheNames() {
        // the phone book's own order; guo and huang start with the same keypad digit
        PhoneContacts.install(new Object[]{"周杰伦", "13600000001", 1L}, new Object[]{"马云", "13600000002", 2L},
                new Object[]{"郭靖", "13600000003", 3L}, new Object[]{"黄蓉", "13600000004", 4L},
                new Object[]{"Lily", "13600000005", 5L}, new Object[]{"快递", "13600000006", 6L});
        signIn(SHOP_ID, SHOP_TEL);
        ListView list = phonePage(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, ContactFragment.class).mListView;
        List<String> shown = new ArrayList<>();
        // Starting at 1 skips the header row; getView with no view to reuse binds each row fresh,
        // whether or not it is laid out.
        for (int i = 1; i < list.getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        // Sorted by pinyin: guo, huang, kuaidi, Lily, ma, zhou, with the Latin name placed among
        // them by its first letter.
        assertEquals(Arrays.asList("郭靖", "黄蓉", "快递", "Lily", "马云", "周杰伦"), shown);
    }

    /** Opens the phone section of the main screen at the given page and returns that page's fragment. */
    static <T extends Fragment> T phonePage(MainActivity activity, int page, Class<T> type) {
        activity.findViewById(R.id.tabPhone).performClick();
        ((ViewPager) activity.findViewById(R.id.phonePager)).setCurrentItem(page);
        // The list is filled inside the waited-for condition, which can be checked more than once;
        // only its first match is returned.
        List<Fragment> found = new ArrayList<>();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found.add(f);
            }
            return !found.isEmpty();
        });
        return type.cast(found.get(0));
    }
}
