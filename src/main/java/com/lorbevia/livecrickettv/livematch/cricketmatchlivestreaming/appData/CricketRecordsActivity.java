/*
 * Records screen opened from the main screen's drawer: batting and bowling records in two tabs.
 * Each tab's fragment loads and lists its own records.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.records.BattingRecordsFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.records.BlowersRecordsFragment;

public class CricketRecordsActivity extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_records);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayouts);
        // The adapter runs on the support fragment manager; the pager asks getItem for a fragment
        // only when it needs a page.
        viewPager.setAdapter(new RecordsTabAdapter(getSupportFragmentManager()));
        // Builds one tab per page, labelled through getPageTitle, and keeps tab selection and
        // swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        // Opens on page 0, the batting records.
        viewPager.setCurrentItem(0);
    }

    /** Pages "Batting" and "Bowling"; setupWithViewPager takes the tab titles from here. */
    private class RecordsTabAdapter extends FragmentPagerAdapter {
        RecordsTabAdapter(FragmentManager fm) {
            // With this behavior only the fragment on screen is resumed. The off-screen one stays
            // started, so any resume-time work in a fragment runs only when its tab is shown.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is batting and every other position falls through to bowling. getCount
            // keeps positions to 0 and 1.
            if (position == 0) {
                return new BattingRecordsFragment();
            }
            return new BlowersRecordsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.records_batting : R.string.records_bowling);
        }
    }
}
