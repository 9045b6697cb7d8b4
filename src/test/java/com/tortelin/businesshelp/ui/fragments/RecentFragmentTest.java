/*
 * Installs phone contacts, signs in and writes one number into the local recent table, then opens
 * the recent page of MainActivity's phone section. There it checks the single row and its contact
 * name. Tapping the row and calling from the popup must show the call toast. Afterwards the table
 * must still hold one entry, with a later time than before, so the call updated the existing
 * record instead of adding one.
 */
package com.tortelin.businesshelp.ui.fragments;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.PhoneContacts;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.db.ContactDBHelper;
import com.tortelin.businesshelp.models.entity.RecentContact;
import com.tortelin.businesshelp.ui.activites.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recent tab lists the local recent calls; a tap calls that number again. */
public class RecentFragmentTest extends JobTestCase {

    @Test
    public void listsRecentCallsAndCallsAgain() throws Exception {
        // updateRecent only receives a number, so the name on the row must come from the contacts
        // installed here before the screen loads.
        PhoneContacts.install();
        signIn(SHOP_ID, SHOP_TEL);
        ContactDBHelper db = new ContactDBHelper(RuntimeEnvironment.getApplication());
        db.updateRecent("13700137000");
        // The stored time is held as a string of digits. It is parsed as the baseline for the
        // final comparison.
        long before = Long.parseLong(db.getRecent().get(0).getTime());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 is the third page of the phone section, found by ContactFragmentTest's helper.
        RecentFragment recent = ContactFragmentTest.phonePage(activity, 2, RecentFragment.class);
        assertEquals(1, recent.mListView.getCount());
        assertEquals("王先生", ((RecentContact) recent.mListView.getItemAtPosition(0)).getName());
        // The short sleep makes the time written by the call differ from the baseline, so the
        // strict greater-than check cannot fail on a fast run.
        Thread.sleep(5);
        recent.mListView.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.call).performClick();
        waitFor(() -> "呼叫成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()));
        // Still one entry: calling a number that is already recorded refreshes its row and does
        // not add a second one.
        assertEquals(1, db.getRecent().size());
        assertTrue(Long.parseLong(db.getRecent().get(0).getTime()) > before);
    }
}
