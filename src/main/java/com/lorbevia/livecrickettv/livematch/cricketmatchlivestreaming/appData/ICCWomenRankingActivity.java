/*
 * Women's ICC rankings, opened from the main screen's drawer: batters, bowlers, all-rounders and
 * teams in tabs. Each tab's fragment loads and lists its own ranking.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanAllRoundersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanBatsmanFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanBowlersFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking.WomanTeamsFragment;

public class ICCWomenRankingActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the records and men's ranking screens, with the pager under viewPager and
        // the tabs under tabLayouts.
        setContentView(R.layout.activity_cricket_records);
        setTitle(R.string.ranking_women);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayouts);
        viewPager.setAdapter(new RankingTabAdapter(getSupportFragmentManager()));
        // Creates one tab per page, labelled through getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Pages the three player rankings, then "Teams"; setupWithViewPager takes the titles from here. */
    private class RankingTabAdapter extends FragmentPagerAdapter {
        RankingTabAdapter(FragmentManager fm) {
            // Only the fragment on screen is resumed; the other three stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 each pick a player ranking; position 3, and any other value, gives
            // the teams page.
            if (position == 0) {
                return new WomanBatsmanFragment();
            }
            if (position == 1) {
                return new WomanBowlersFragment();
            }
            if (position == 2) {
                return new WomanAllRoundersFragment();
            }
            return new WomanTeamsFragment();
        }

        @Override
        public int getCount() {
            // Four pages, one more than the men's ranking screen.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the same ranking_tabs array as the men's screen, indexed by position. For
            // position 3 the array needs a fourth entry, otherwise this throws
            // ArrayIndexOutOfBoundsException, and the labels must follow the order in getItem.
            return getResources().getStringArray(R.array.ranking_tabs)[position];
        }
    }
}
