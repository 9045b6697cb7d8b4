/*
 * Supplies the main screen's tabs: three pages when the stored audit flag is "1", otherwise two.
 * The constructor picks the title array, getCount and getPageTitle read from it, and getItem
 * builds a new fragment for each position it is asked for.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.fragments.ActivitiesFragment;
import com.tortelin.businesshelp.ui.fragments.BusinessFriendFragment;
import com.tortelin.businesshelp.ui.fragments.ExpendTimeFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final int ACTIVITY = 0;
    private static final int FRIEND = 1;
    private static final int TIME = 2;
    /**
     * Static, so all instances share it, and the audit check of the most recently built adapter
     * sets the titles for every instance.
     */
    private static String[] mTitle;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Any value other than "1", including null, gives the two-tab layout.
        if ("1".equals(SPUserInfo.getInstance(context).getAudit())) {
            mTitle = new String[]{"活动", "商友天地", "打发时间"};
        } else {
            mTitle = new String[]{"活动", "打发时间"};
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case ACTIVITY:
                fragment = new ActivitiesFragment();
                break;
            case FRIEND:
                // With two titles the second tab is the time page, so position 1 gives
                // ExpendTimeFragment. Position 2 is reached only with three titles.
                fragment = mTitle.length == 2 ? new ExpendTimeFragment() : new BusinessFriendFragment();
                break;
            case TIME:
                fragment = new ExpendTimeFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle[position];
    }

}
