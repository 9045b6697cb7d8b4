/*
 * Supplies the three tabs of the phone screen, dial, contacts and recent, with fixed titles in
 * that order. getItem takes the dial page from DialFragment.getInstance(), both for position 0 and
 * for any position outside 0 to 2, and creates new fragments for the other two tabs.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortelin.businesshelp.ui.common.BaseFragment;
import com.tortelin.businesshelp.ui.fragments.ContactFragment;
import com.tortelin.businesshelp.ui.fragments.DialFragment;
import com.tortelin.businesshelp.ui.fragments.RecentFragment;

public class PhonePagerAdapter extends FragmentPagerAdapter {

    private static final int DIAL = 0;
    private static final int CONTACT = 1;
    private static final int RECENT = 2;

    /**
     * The order matches the position constants DIAL, CONTACT and RECENT, and its length sets the
     * page count.
     */
    private static final String[] mTitle = new String[]{"拨号", "联系人", "最近"};

    public PhonePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case DIAL:
                fragment = DialFragment.getInstance();
                break;
            case CONTACT:
                fragment = new ContactFragment();
                break;
            case RECENT:
                fragment = new RecentFragment();
                break;
            // An unexpected position falls back to the dial page instead of leaving the fragment
            // unassigned.
            default:
                fragment = DialFragment.getInstance();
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
