package com.tortelin.businesshelp.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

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
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the contacts tab lists the local contacts, calls one from its popup, and opens the new-contact screen. */
public class ContactFragmentTest extends JobTestCase {

    @Test
    public void listsCallsAndAsksForTheContactsPermission() {
        PhoneContacts.install();
        signIn(SHOP_ID, SHOP_TEL);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ContactFragment contacts = phonePage(activity, 1, ContactFragment.class);
        assertEquals(4, contacts.mListView.getCount()); // header + 张三, 王先生, 客服
        contacts.mListView.performItemClick(null, 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call).performClick();
        waitFor(() -> "呼叫成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", new ContactDBHelper(activity).getRecent().get(0).getName());

        ShadowActivity shadow = shadowOf(activity);
        for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            contacts.mListView.findViewById(R.id.newContact).performClick();
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
            // the system's permission screen answers
            shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        }
        assertEquals("没有查看联系人的权限", ShadowToast.getTextOfLatestToast());
        assertEquals(NewContactActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts.mListView.findViewById(R.id.newContact).performClick();
        assertEquals(NewContactActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the phone section of the main screen at the given page and returns that page's fragment. */
    static <T extends Fragment> T phonePage(MainActivity activity, int page, Class<T> type) {
        activity.findViewById(R.id.tabPhone).performClick();
        ((ViewPager) activity.findViewById(R.id.phonePager)).setCurrentItem(page);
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
