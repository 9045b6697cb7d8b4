/*
 * Signs in as the shop user, marks the account audited, then walks MainActivity's bottom bar. The
 * home and phone sections are layouts shown or hidden in place, each with its own tab strip. The
 * shop and me sections are fragments found by tag in one container. Fragment switches are
 * committed asynchronously, so pending transactions are executed before the manager is queried.
 * titles joins a tab strip's labels so a whole row is checked in one assertion.
 */
package com.tortelin.businesshelp.ui.activites;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortelin.businesshelp.JobTestCase;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.fragments.MeFragment;
import com.tortelin.businesshelp.ui.fragments.MyShopFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen: its four sections switched by the bottom bar, the home and phone tabs. */
public class MainActivityTest extends JobTestCase {

    @Test
    public void fourSectionsAndTheirTabs() {
        signIn(SHOP_ID, SHOP_TEL);
        // The audit flag is stored before the activity is built, so it is already present when the
        // screen reads the user.
        SPUserInfo.getInstance(RuntimeEnvironment.getApplication()).setAudit("1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.homeLayout).getVisibility());
        assertEquals("活动 商友天地 打发时间", titles(activity.findViewById(R.id.homeTabs)));

        activity.findViewById(R.id.tabPhone).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.homeLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneLayout).getVisibility());
        assertEquals("拨号 联系人 最近", titles(activity.findViewById(R.id.phoneTabs)));

        activity.findViewById(R.id.tabShop).performClick();
        // Until the pending transaction runs, the fragment cannot be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("shop") instanceof MyShopFragment);

        activity.findViewById(R.id.tabMe).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Switching to me hides the shop fragment instead of removing it, so it is still found by
        // its tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("shop").isHidden());
        MeFragment me = (MeFragment) activity.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue(me.isVisible());
        // its details arrive (and no answer is left to land in a later test)
        waitFor(() -> "张老板".equals(((TextView) me.getView().findViewById(R.id.name)).getText().toString()));
    }

    /**
     * Joins each child's text with single spaces. Three tabs A, B and C give "A B C". Every child
     * must be a TextView or the cast fails.
     */
    private static String titles(LinearLayout tabs) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        return text.toString();
    }
}
