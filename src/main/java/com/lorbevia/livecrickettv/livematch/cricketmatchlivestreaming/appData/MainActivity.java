/*
 * Hosts the main screen: a bottom navigation bar swaps fragments into one container and sets the
 * title, while a side drawer starts other activities, sharing, rating and support intents.
 * onCreate first runs two gate checks, and if either fails it shows a blocking dialog that
 * finishes the activity. Only when both pass does the private setContentView() find the views,
 * wire the listeners, load the first fragment and send the IP request. After that, onCreate reads
 * two control values from the shared preferences file and may remove the live stream tab. That
 * method creates the preferences, the editor and the Volley queue that the later steps use, so it
 * must run before them.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.HomeFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.LiveStreamFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.MatchFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.PointTableFragment;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    public ConstraintLayout recordsClick;
    public ImageView rateUsImgBtn;
    public DrawerLayout drawer;
    public NavigationView navigationView;
    public TextView titleNameTv;
    private BottomNavigationView bottomNavigationView;
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;
    /**
     * Read once from preferences in setContentView() and passed to ApiLinks.requestGetUser; when
     * never stored they hold the literal string "null".
     */
    private String api_key, app_unique_key;
    public RequestQueue requestQueue;
    /**
     * Copied from preferences in onCreate; the value "0" removes the live stream tab.
     */
    public String liveControl;
    /**
     * Compared in onCreate with the hard-coded version code; a match also removes the live stream
     * tab.
     */
    public String appUpdateControl;
    public ConstraintLayout facebookClick, shareAppClick, rateTheAppClick, supportClick, privacyPolicyClick, seriesStatsClick,
            iccRabkingWomanClick, iccRankingManClick;
    /**
     * Each tab id maps to one fragment and one title. Every branch returns true, so the tapped
     * item is shown as selected, including the More tab, which only opens the drawer and leaves
     * the current fragment in place.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.nav_home:
                            mChangeFragment(new HomeFragment());
                            titleNameTv.setText("Cric Live");
                            return true;
                        case R.id.nav_match:
                            mChangeFragment(new MatchFragment());
                            titleNameTv.setText("Live Matches");
                            return true;
                        case R.id.nav_news:
                            mChangeFragment(new PointTableFragment());
                            titleNameTv.setText("Point Table");
                            return true;
                        case R.id.nav_ranking:
                            // The nav_ranking item opens the live stream fragment; this is the
                            // item onCreate may remove from the menu.
                            mChangeFragment(new LiveStreamFragment());
                            titleNameTv.setText("Watch Live");
                            return true;
                        case R.id.nav_more:
                            drawer.openDrawer(Gravity.START);
                            return true;
                    }
                    // Ids not listed also count as handled and become selected, with no fragment
                    // change.
                    return true;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before any check, so the gate dialogs show over it even though no
        // view has been wired yet.
        setContentView(R.layout.activity_main1);
        // When the connection check fails, the dialog's only button finishes the activity, and the
        // early return skips all view setup and preference reads below.
        if (!NoInternet.checkConnection(this)) {

            showErrorDialog(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
            return;

        } else {

            // This second gate runs only when a connection exists; a true result also ends in the
            // finishing dialog.
            if (SSLCapturing.checkSSLStatus()) {

                showErrorDialog(AppValues.captureTitle, AppValues.captureMessage);
                return;

            } else {
                // This is the private overload, not the framework one. It must run before the
                // lines below, because it assigns mCricLivePref and bottomNavigationView, which
                // they dereference.
                setContentView();

            }
        }
        // Missing keys read as the literal "null", which never equals "0" or "12", so by default
        // the tab stays.
        liveControl = mCricLivePref.getString("liveControl", "null");
        appUpdateControl = mCricLivePref.getString("manage_control_by_version_code", "null");
        // Hide the live stream tab when disabled remotely or for this version code
        if (liveControl.equals("0")) {
            bottomNavigationView.getMenu().removeItem(R.id.nav_ranking);
        } else {
            // Example: if the stored value is "12", String.valueOf(12) matches and the tab is
            // removed even though liveControl is not "0"; any other value, such as "13", keeps it.
            int currentVersionCode = 12;
            if (String.valueOf(currentVersionCode).equals(appUpdateControl)) {
                bottomNavigationView.getMenu().removeItem(R.id.nav_ranking);
            }
        }
    }

    /**
     * Creates the shared state the rest of the activity relies on and wires every view; the queue
     * must exist before getUserIPaLoc() at the end adds its request to it.
     */
    private void setContentView() {
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        api_key = mCricLivePref.getString("api_key", "null");
        app_unique_key = mCricLivePref.getString("app_unique_key", "null");
        recordsClick = findViewById(R.id.recordsClick);
        rateTheAppClick = findViewById(R.id.rateTheAppClick);
        shareAppClick = findViewById(R.id.shareAppClick);
        facebookClick = findViewById(R.id.facebookClick);
        supportClick = findViewById(R.id.supportClick);
        privacyPolicyClick = findViewById(R.id.privacyPolicyClick);
        seriesStatsClick = findViewById(R.id.seriesStatsClick);
        iccRankingManClick = findViewById(R.id.iccRankingManClick);
        iccRabkingWomanClick = findViewById(R.id.iccRabkingWomanClick);
        drawer = findViewById(R.id.drawer_layout);
        titleNameTv = findViewById(R.id.titleNameTv);
        rateUsImgBtn = findViewById(R.id.rateUsImgBtn);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // Installed before the first fragment is loaded below. The initial HomeFragment is set
        // directly, so the listener does not run and the title keeps its layout text.
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);
        navigationView = findViewById(R.id.nav_view);
        // One queue per activity instance; getUserIPaLoc() adds its request to it.
        requestQueue = Volley.newRequestQueue(this);
        // Loads the home screen without going through navListener.
        mChangeFragment(new HomeFragment());
        rateUsImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appRatting();
            }
        });

        // Each drawer entry starts its target and then closes the drawer, so the drawer is shut
        // when the user returns.
        recordsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CricketRecordsActivity.class));
                drawer.closeDrawers();
            }
        });
        rateTheAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appRatting();
                drawer.closeDrawers();
            }
        });
        shareAppClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
                drawer.closeDrawers();
            }
        });
        facebookClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });
        supportClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportTeam();
                drawer.closeDrawers();
            }
        });
        privacyPolicyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy address from ApiLinks in whatever app handles ACTION_VIEW
                // for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiLinks.APP_PRIVACY_POLICY)));
                drawer.closeDrawers();
            }
        });

        seriesStatsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });

        iccRankingManClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ICCMenRankingActivity.class));
                drawer.closeDrawers();
            }
        });

        iccRabkingWomanClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ICCWomenRankingActivity.class));
                drawer.closeDrawers();
            }
        });
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // Sends the POST last, after api_key and app_unique_key were read at the top of this
        // method.
        getUserIPaLoc();
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only when the drawer is shut does the default back
        // handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {

            drawer.closeDrawer(GravityCompat.START);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces whatever is in main_fragment_container without adding to the back stack, so Back
     * never returns to a previous tab and instead leaves the activity.
     */
    public void mChangeFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Opens a chooser over apps that accept ACTION_SEND, with the support address prefilled as the
     * recipient; the chooser title is empty.
     */
    public void supportTeam() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Shares the store listing link as plain text, with the app name as the subject.
     */
    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String shareMessage = "https://play.google.com/store/apps/details?id=com.example.app";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share With"));
    }

    /**
     * Opens the store page through the http link only; the static overload below tries the market
     * scheme first.
     */
    public void appRatting() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
    }

    /**
     * Tries the market: scheme first and falls back to the web link when no activity handles it.
     */
    public static void appRatting(Context context) {

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
        } catch (ActivityNotFoundException activityNotFoundException) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the location request if still pending and ends the queue's threads.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    /**
     * The dialog is not cancelable, so Back and outside taps cannot dismiss it; OK is the only way
     * out, and it finishes the activity.
     */
    private void showErrorDialog(String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Posts the body built from the two stored keys to the ApiLinks address and saves the returned
     * ip, country and continent under uIP, uCTN and uCnTNT; the continent is lowercased before it
     * is stored.
     */
    private void getUserIPaLoc() {

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                ApiLinks.getUserIPurl(),
                ApiLinks.requestGetUser(api_key, app_unique_key),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Missing fields are stored as empty strings rather than skipped, so
                            // earlier values are overwritten; for example, a response with only ip
                            // writes that ip plus "" for both of the others.
                            String userIP = response.has("ip") ? response.getString("ip") : "";
                            String userCT = response.has("country") ? response.getString("country") : "";
                            String userContinent = response.has("continent") ? response.getString("continent").toLowerCase() : "";

                            cricLvEditor.putString("uIP", userIP);
                            cricLvEditor.putString("uCTN", userCT);
                            cricLvEditor.putString("uCnTNT", userContinent);
                            // apply() writes asynchronously; other screens that read these keys
                            // see them only once the response has arrived.
                            cricLvEditor.apply();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server failure nothing is written, so any values from an
                        // earlier run stay in preferences.
                        error.printStackTrace();
                    }
                }
        );
        requestQueue.add(stringRequest);
    }
}
