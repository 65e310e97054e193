/*
 * Men's ICC rankings, opened from the main screen's drawer: batsmen, bowlers and all-rounders in
 * tabs. Each tab's fragment loads and lists its own ranking.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.AllRoundersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.BatsmanFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment.BowlersFragment;

public class ICCMenRankingActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the records layout, so the pager and tab strip are found under the ids viewPager
        // and tabLayouts.
        setContentView(R.layout.activity_cricket_records);
        setTitle(R.string.ranking_men);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayouts);
        viewPager.setAdapter(new RankingTabAdapter(getSupportFragmentManager()));
        // Creates one tab per page, labelled through getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Pages "Batsman", "Bowlers" and "All-Rounders"; setupWithViewPager takes the titles from here. */
    private class RankingTabAdapter extends FragmentPagerAdapter {
        RankingTabAdapter(FragmentManager fm) {
            // Only the fragment on screen reaches the resumed state; the other two stay started
            // until their tab is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 pick batsmen and bowlers, and every other position gives
            // all-rounders; getCount keeps that to position 2.
            if (position == 0) {
                return new BatsmanFragment();
            }
            if (position == 1) {
                return new BowlersFragment();
            }
            return new AllRoundersFragment();
        }

        @Override
        public int getCount() {
            // Three pages. Raising this needs a matching branch in getItem and another
            // ranking_tabs entry.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels come from the ranking_tabs array by position, so the array needs at least
            // three entries and its order must match getItem.
            return getResources().getStringArray(R.array.ranking_tabs)[position];
        }
    }
}
