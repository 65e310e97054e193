/*
 * A match screen fragment built like HomeFragment, but with the fragment_match layout, the
 * roundTabLayout tab bar and a MatchTabLayoutAdapter. onCreateView blocks with a dialog when there
 * is no connection or when SSLCapturing reports true, and builds the tabs only when both checks
 * pass. reduceMarginsInTabs is a static helper for any TabLayout and does not touch this
 * fragment's fields.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.navbaradapter.MatchTabLayoutAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;
import com.google.android.material.tabs.TabLayout;

public class MatchFragment extends Fragment {

    public View mView;
    public TabLayout tabLayout;
    public MatchTabLayoutAdapter tabLayoutAdapter;
    public ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView= inflater.inflate(R.layout.fragment_match, container, false);


        // The checks run in order. No connection gives the connection dialog, a true SSLCapturing
        // result gives the capture dialog, and otherwise the tabs are built. The view is returned
        // in all three cases.
        if (!NoInternet.checkConnection(getContext())){
            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        }
        else if (SSLCapturing.checkSSLStatus()){
            noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);
        }

        else
            subContentView();

        return mView;
    }


    /**
     * Child fragment manager because the pages live inside this fragment. The adapter is set
     * before setupWithViewPager so the tabs can take their titles from it. Item 0 opens first.
     */
    private void subContentView() {
        viewPager= mView.findViewById(R.id.viewPager);
        tabLayout= mView.findViewById(R.id.roundTabLayout);

        tabLayoutAdapter =new MatchTabLayoutAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabLayoutAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * Sets the left and right margin of each tab in the first child strip to marginOffset, so
     * neighbours sit twice that far apart. A first child that is not a ViewGroup is left
     * untouched.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {



            View tabStrip = tabLayout.getChildAt(0);

            if(tabStrip instanceof ViewGroup) {

                ViewGroup tabStripGroup = (ViewGroup) tabStrip;

                for(int i = 0; i < tabStripGroup.getChildCount(); i++)

                {

                    View tabView = tabStripGroup.getChildAt(i);

                    if(tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {

                        ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;

                        ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;

                    }

                }

                tabLayout.requestLayout();

            }

    }

    /**
     * The dialog cannot be cancelled. Its only button, OK, finishes the host activity.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();

    }
}
