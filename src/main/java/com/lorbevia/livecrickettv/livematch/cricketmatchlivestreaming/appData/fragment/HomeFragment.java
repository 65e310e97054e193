/*
 * A home screen fragment that shows tabbed match pages once connectivity and SSLCapturing checks
 * pass. onCreateView runs the checks and then either shows a blocking dialog or calls
 * subContentView to connect a MatchTabAdapter to the ViewPager and TabLayout. The dialog's only
 * button closes the whole host activity. reduceMarginsInTabs is a static helper that works on any
 * TabLayout passed to it and uses no fragment state.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches.MatchTabAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment extends Fragment {

    public View mView;
    public TabLayout tabLayout;
    public MatchTabAdapter matchTabAdapter;
    public ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView= inflater.inflate(R.layout.fragment_home, container, false);


        // The checks run in order. With no connection, the noConnectionTitle dialog shows. Otherwise a true
        // SSLCapturing check shows the captureTitle dialog. Only when both pass are the tabs built. The
        // inflated view is returned in every case, so an empty layout sits behind any dialog.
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
     * The adapter uses the child fragment manager because the tab pages are nested inside this
     * fragment. The adapter has to be set before setupWithViewPager, because the tabs take their
     * titles from it.
     */
    private void subContentView() {
        viewPager= mView.findViewById(R.id.viewPager);
        tabLayout= mView.findViewById(R.id.tabLayouts);

        matchTabAdapter=new MatchTabAdapter(getChildFragmentManager());
        viewPager.setAdapter(matchTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * Treats the TabLayout's first child as the tab strip and sets each tab's left and right
     * margin to marginOffset. Two neighbouring tabs end up 2 × offset apart, for example 16 for an
     * offset of 8. If the first child is not a ViewGroup, nothing changes. One requestLayout after
     * the loop applies every margin.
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
     * setCancelable(false) and the single OK button that finishes the host activity mean the user
     * cannot close this dialog and stay on the screen.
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
