/*
 * Runs the start screen shown before MainActivity. On creation it sets up a Firebase app and, when
 * no credentials are stored yet, copies keys from the realtime database into shared preferences.
 * It shows AppManage ads and fills a three-column grid of other apps from a JSON list cached
 * through PreferencesUtils. That list is fetched again through CallAPI on a background thread when
 * the stored fetch time is six or more hours old and the device is online, or when the cache is
 * empty or holds no entries. Tapping start asks for storage permissions on API 23 and up, then
 * shows an interstitial before opening MainActivity.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.BuildConfig;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.MainActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Adapter.AppList_Adapter_splash1;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata.CallAPI;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata.Glob;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata.PreferencesUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pesonal.adsdk.AppManage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstNextActivity extends AppCompatActivity {
    private ImageView start,creation, more;
    /**
     * These static lists are shared by every instance of this activity. The three app lists are
     * cleared and refilled in showMoreApps, and those same list objects are passed to the grid
     * adapter.
     */
    public static ArrayList<String> mResults = new ArrayList<>(), listIcon = new ArrayList<>(), listName = new ArrayList<>(), listUrl = new ArrayList<>();
    public RecyclerView app_list;
    LinearLayout banner_layout;
    private PreferencesUtils pref;
    /**
     * Milliseconds between now and the stored fetch time, computed in setAppInList.
     */
    private long diffMills = 0;
    private boolean dataAvailable = false;
    private int totalHours;
    /**
     * Set after a successful fetch, so a fetched list with an empty "data" array does not start
     * another fetch. This ends the setAppInList, showMoreApps, callApiForApplist cycle.
     */
    private boolean isAlreadyCall = false;
    FirebaseApp app;
    public DatabaseReference mDatabase;
    /**
     * Holds "HAVE" once getCredentials has stored keys, and otherwise the literal string "null"
     * used as the default.
     */
    public String haveCredentials;
    public RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;
    public SharedPreferences.Editor cricLvEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout starts out fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_next);

        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1,"");
        getDatafromFirebase();
        mResults.clear();
        pref = PreferencesUtils.getInstance(FirstNextActivity.this);
        banner_layout = findViewById(R.id.banner_layout);
        // When online, the native ad is shown and banner_layout is hidden with INVISIBLE, which
        // keeps its space in the layout. When offline, banner_layout is shown instead.
        if (isOnline()) {
            banner_layout.setVisibility(View.INVISIBLE);
            AppManage.getInstance(FirstNextActivity.this).show_NATIVE((ViewGroup) findViewById(R.id.native_container), AppManage.ADMOB_N1,"");
        } else {
            banner_layout.setVisibility(View.VISIBLE);
        }
        // bind must run before setAppInList, because showMoreApps may set an adapter on app_list.
        // It must also run before the listeners below, which use start and more.
        bind();
        setAppInList();
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below API 23, permissions are granted at install time, so the screen goes
                // straight on. The argument "1" makes Mpermission call goNext once the permissions
                // are granted.
                if (Build.VERSION.SDK_INT >= 23) { Mpermission("1"); }
                else { goNext(); }

            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Glob.acc_link, which showMoreApps may have replaced with the cached JSON's
                // "ac_link".
                if (isOnline()) { moreapp(); } else {
                    Toast.makeText(FirstNextActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Counts launches under "RateUsControl" and fetches credentials only when all three hold: the
     * device is online, SSLCapturing.checkSSLStatus returns false, and nothing is stored yet.
     * Either failed check shows a dialog that closes the activity.
     */
    public void getDatafromFirebase(){
        try {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApiKey(BuildConfig.API_KEY)
                    .setApplicationId(BuildConfig.APP_ID)
                    .setDatabaseUrl(BuildConfig.DATABASE_URL)
                    .build();

            // Reuses the default app, or the one an earlier creation registered under
            // BuildConfig.APP_NAME. Otherwise it registers that one. Any exception is only
            // logged, and app keeps its previous value.
            boolean flag = false;
            for (FirebaseApp app : FirebaseApp.getApps(this)) {
                if (app.getName().equals(FirebaseApp.DEFAULT_APP_NAME) || app.getName().equals(BuildConfig.APP_NAME)) {
                    this.app = app;
                    flag = true;

                }
            }

            if (!flag) {
                app = FirebaseApp.initializeApp(getApplicationContext(), options, BuildConfig.APP_NAME);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is outside the try block, so the queue is created on every creation and
        // onDestroy always has one to stop.
        requestQueue = Volley.newRequestQueue(this);

        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        cricLvEditor = mCricLivePref.edit();
        // Adds one per creation: a missing value reads as 0, so the first launch stores 1.
        cricLvEditor.putInt("RateUsControl", mCricLivePref.getInt("RateUsControl", 0) + 1);
        cricLvEditor.apply();
        haveCredentials = mCricLivePref.getString("CRIC-LIVE-APP-EM", "null");
        // The connection check comes first, so when offline the SSLCapturing check never runs.
        if (!NoInternet.checkConnection(this)) {
            showErrorDialog(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            showErrorDialog(AppValues.captureTitle, AppValues.captureMessage);
        } else {
            if (haveCredentials.equals("null")) {
                getCredentials();
            }
        }

    }

    private void bind() {
        start = findViewById(R.id.start);
        creation = findViewById(R.id.mycreation);
        more = findViewById(R.id.more);
        app_list = findViewById(R.id.grid_More_Apps);
        // Three columns that scroll vertically. LinearLayoutManager.VERTICAL is the same
        // orientation constant that GridLayoutManager uses.
        GridLayoutManager layoutManager = new GridLayoutManager(FirstNextActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        app_list.setLayoutManager(layoutManager);

    }

    /**
     * With type "1" and all permissions granted, goNext runs. Type "2" does nothing. If any
     * permission is denied, nothing happens and the user has to tap start again.
     */
    public void Mpermission(final String type) {
        Dexter.withContext(FirstNextActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (type.equals("1")) {
                               goNext();
                            } else if (type.equals("2")) {

                            }

                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Asks again, so the request ends in onPermissionsChecked.
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    private  void goNext(){
        // MainActivity is started only from the callback that AppManage invokes, so navigation
        // depends on that callback being called.
        AppManage.getInstance(FirstNextActivity.this).show_INTERSTIAL(FirstNextActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                startActivity(new Intent(FirstNextActivity.this, MainActivity.class));
            }
        });
    }

    /**
     * Decides between the cached list and a fresh fetch, using whole hours since the last fetch.
     * For example, a fetch 3 h 20 min ago gives 12,000,000 ms / 3,600,000 = 3, so the cache is
     * reused; 7 hours gives 7, so a fetch runs when online. If parsing fails, such as when no time
     * is stored yet, the value becomes 0. The cache path is then taken, and it falls back to a
     * fetch when the JSON is empty.
     */
    private void setAppInList(){
        Calendar cal = Calendar.getInstance();
        // The format stores only seconds, so formatting now and parsing it back drops the
        // milliseconds before subtracting.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = sdf.format(cal.getTime());

        String savedDate = pref.getPrefString("time_of_get_app_splash");

        try {
            Date date1 = sdf.parse(formattedDate);
            Date date2 = sdf.parse(savedDate);
            diffMills = date1.getTime() - date2.getTime();
            // Integer division truncates toward zero, so a saved time 30 minutes in the future
            // gives 0 and counts as fresh. A time two or more hours ahead gives a negative value
            // and triggers a fetch when online.
            long mDate =diffMills / (60 * 60 * 1000);
            totalHours = (int) mDate;
        } catch (Exception e) {
            e.printStackTrace();
            totalHours = 0;
        }

        // The cached app list is reused for up to 6 hours before refetching
        if (totalHours >= 0 && totalHours < 6){
            showMoreApps();
        } else {
            if (isOnline()) {
                callApiForApplist();
            } else {
                showMoreApps();
            }
        }

    }

    /**
     * Reads the cached JSON and lets non-empty "ac_link" and "privacy_link" values overwrite the
     * Glob links. It then rebuilds the three lists, putting a fixed image path in front of each
     * icon name.
     */
    private void showMoreApps() {
        String json = pref.getPrefString("splash1_json");
        if(!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns an empty string for a missing key rather than null, so the
                // isEmpty check is what filters missing links.
                if(jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link")))
                    Glob.acc_link = jsonObject.optString("ac_link");
                if(jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link")))
                    Glob.privacy_link = jsonObject.optString("privacy_link");
                // getJSONArray throws when "data" is missing. The catch below then only logs it,
                // so no list is shown and no fetch starts.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Log.e("---AppSize", "" + jsonArray.length());
                if (jsonArray.length() != 0) {
                    dataAvailable = true;
                    listIcon.clear();
                    listName.clear();
                    listUrl.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String name = obj.getString("application_name");
                        String url = obj.getString("application_link");
                        String icon = obj.getString( "icon");

                        listIcon.add("http://catalog.example/images/" + icon);
                        listName.add(name);
                        listUrl.add(url);
                    }
                    AppList_Adapter_splash1 adapterApp = new AppList_Adapter_splash1(FirstNextActivity.this, listUrl, listIcon, listName);
                    // Posted to the UI thread because this method is also reached from the CallAPI
                    // callback, which callApiForApplist starts on a new thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app_list.setAdapter(adapterApp);
                        }
                    });
                }else {
                    if (!isAlreadyCall) {
                        callApiForApplist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No cached JSON at all: fetch without checking isAlreadyCall.
            callApiForApplist();
        }
    }

    private void callApiForApplist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fetches "splash_4/" plus Glob.appID. Failure and cancellation are ignored, so
                // the grid keeps whatever it already showed.
                CallAPI.callGet("", "splash_4/"+Glob.appID, false, new CallAPI.ResultCallBack() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // The JSON and the time are stored before setAppInList runs again. The new
                        // time gives 0 hours, so the cache path then shows the fresh list.
                        isAlreadyCall = true;
                        pref.setPrefString("splash1_json", result);
                        setTimeForApp();
                        setAppInList();
                    }

                    @Override
                    public void onFailure(int statusCode, String result) {

                    }

                    @Override
                    public void onCancelled() {

                    }
                });
            }
        }).start();

    }
    void setTimeForApp(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = sdf.format(cal.getTime());
        // Uses the same pattern that setAppInList parses, so the two must stay in step.
        pref.setPrefString("time_of_get_app_splash", formattedDate);
    }
    private void moreapp() {
        // If no app can handle the VIEW intent for this URI, ActivityNotFoundException is caught
        // and a toast is shown.
        Uri uri = Uri.parse(Glob.acc_link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, since getActiveNetworkInfo then returns
        // null. A network that is still connecting counts as online.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the threads of the queue this creation started.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity by default, and BackActivity is started
        // afterwards.
        startActivity(new Intent(FirstNextActivity.this, BackActivity.class));
    }

    private void getCredentials() {
        // The listener stays attached to the "cric-live-tv" node. Each change there rewrites the
        // three keys and the "HAVE" marker, so later launches skip this call. Child values are
        // cast to String, so a child that holds another type would throw a ClassCastException.
        mDatabase = FirebaseDatabase.getInstance(app).getReference("cric-live-tv");
        mDatabase.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e("====", "onDataChange");

                cricLvEditor.putString("api_key", (String) dataSnapshot.child("key").getValue());
                cricLvEditor.putString("app_unique_key", (String) dataSnapshot.child("app_unique_key").getValue());
                cricLvEditor.putString("point_table_key", (String) dataSnapshot.child("point_table_key").getValue());
                cricLvEditor.putString("CRIC-LIVE-APP-EM", "HAVE");
                cricLvEditor.apply();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("Firebase_Database_ERROR", databaseError.getMessage());

            }
        });
    }

    /**
     * The dialog cannot be cancelled, and its only button finishes the activity. This stops the
     * screen when the device is offline or SSLCapturing.checkSSLStatus returns true.
     */
    public void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                finish();
            }
        });
        builder1.show();

    }
}
