/*
 * Builds the free-insurance activity without signing in, then checks the action bar title and
 * which drawable resource the picture was made from.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The free-insurance screen the activities tab opens shows its title and picture. */
public class FreeInsuranceActivityTest extends JobTestCase {

    @Test
    public void showsTitleAndPicture() {
        FreeInsuranceActivity activity = Robolectric.buildActivity(FreeInsuranceActivity.class).setup().get();
        assertEquals("免费领取保险", activity.getSupportActionBar().getTitle().toString());
        // The layout root sits under android.R.id.content. Its second child is a ScrollView whose
        // first child is the picture, so reordering the layout breaks these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView picture = (ImageView) ((ScrollView) root.getChildAt(1)).getChildAt(0);
        // The drawable's shadow records the resource id it was created from, which ties the
        // picture to R.mipmap.free_insurance.
        assertEquals(R.mipmap.free_insurance, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
