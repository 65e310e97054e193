/*
 * Supplies a three-page pager of fixture lists. The titles array fixes the page count and the
 * labels, and getItem maps each index to a new fragment in the same order, so titles and the
 * switch must change together.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.navbaradapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.OdiFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.T20Fragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match.TestFragment;

/**
 * Pages of the Match tab: Test, ODI and T20 fixtures.
 */
public class MatchTabLayoutAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Test", "ODI", "T20"};

    public MatchTabLayoutAdapter(FragmentManager fm) {
        // Only the visible page reaches the resumed state, and its neighbours stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Index 1 is ODI and 2 is T20. Index 0, and any unexpected index, falls to the default
        // branch and gives the Test page.
        switch (position) {
            case 1:
                return new OdiFragment();
            case 2:
                return new T20Fragment();
            default:
                return new TestFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads titles directly by index, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
