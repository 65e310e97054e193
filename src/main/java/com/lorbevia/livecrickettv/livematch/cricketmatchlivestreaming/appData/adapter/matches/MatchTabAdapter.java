/*
 * Supplies a two-page pager. The titles array sets both the page count and the tab labels, and
 * getItem builds a new fragment for each position the pager asks for.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches.LiveMatchesFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches.RecentFragment;

/**
 * Pages of the Home tab: live and recent matches.
 */
public class MatchTabAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"Live", "Recent"};

    public MatchTabAdapter(FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is brought to the
        // resumed state and the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gives the recent list, and 0 or any other value gives the live list, so this
        // order must match the order of titles.
        return position == 1 ? new RecentFragment() : new LiveMatchesFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
