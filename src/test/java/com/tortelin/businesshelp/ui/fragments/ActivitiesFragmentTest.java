/*
 * Hosts ActivitiesFragment in a plain FragmentActivity and checks its three-page banner and its
 * two list entries. The banner's ViewPager is taken as the first child of the ConvenientBanner,
 * and main looper time is advanced to watch it turn once every 2 seconds. Pausing the host stops
 * the turning. The list's item clicks are then checked against the screens they start.
 */
package com.tortelin.businesshelp.ui.fragments;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.ui.activites.FreeInsuranceActivity;
import com.tortelin.businesshelp.ui.activites.RushBuyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activities tab's turning banner (place "10") and its two entries. */
public class ActivitiesFragmentTest extends JobTestCase {

    @Test
    public void bannerTurnsAndEntriesOpenTheirScreens() {
        signIn(SHOP_ID, SHOP_TEL);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ActivitiesFragment fragment = new ActivitiesFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = (ViewPager) ((ConvenientBanner) fragment.getView().findViewById(R.id.convenientBanner)).getChildAt(0);
        // The banner pages come from a load, so the test waits until the adapter holds all three.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pager.getChildAt(0) instanceof ImageView);
        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // One turn per 2000 ms: with first = 0 the pager shows page 1.
        assertEquals((first + 1) % 3, pager.getCurrentItem());
        // two more turns: past the last page back to the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(first, pager.getCurrentItem());
        // With the host paused, another 2000 ms must not turn the banner.
        host.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(first, pager.getCurrentItem());

        // row 0 is the banner header; the entries follow it
        fragment.mListView.performItemClick(null, 1, fragment.mListView.getItemIdAtPosition(1));
        assertEquals(RushBuyActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        fragment.mListView.performItemClick(null, 2, fragment.mListView.getItemIdAtPosition(2));
        assertEquals(FreeInsuranceActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
