/*
 * Opens CityActivity, picks a province and then a city by name, and checks the result the activity
 * finishes with. The province list and the city list share the id listView, and the city fragment
 * replaces the province list in the container.
 */
package com.tortelin.businesshelp.ui.activites;

import android.app.Activity;
import android.widget.ListView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.ui.fragments.CityFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Provinces, then the cities of the one tapped, and "province/city" goes back. */
public class CityActivityTest extends JobTestCase {

    @Test
    public void provinceThenCityGivesProvinceSlashCity() {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView provinces = activity.findViewById(R.id.listView);
        assertEquals(34, provinces.getCount());
        shadowOf(provinces).performItemClick(indexOf(provinces, "广东"));
        // The item click commits the CityFragment transaction asynchronously; running pending
        // transactions puts the city list in place before it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CityFragment);
        ListView cities = activity.findViewById(R.id.listView);
        assertEquals("广州", cities.getItemAtPosition(0));
        shadowOf(cities).performItemClick(indexOf(cities, "深圳"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result joins province name, a slash, then city name with its suffix: 广东 + "/" + 深圳 +
        // 市.
        assertEquals("广东/深圳市", shadowOf(activity).getResultIntent().getStringExtra(CityActivity.CITY));
    }

    /**
     * Items are compared with equals against a String, so a list whose items are not name strings
     * never matches, and a missing name fails the test.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) return i;
        }
        throw new AssertionError(name + " not listed");
    }
}
