/*
 * Fetches recent matches once when the view is created and lists them in a RecyclerView. Startup
 * first checks connectivity and then SSLCapturing.checkSSLStatus(), and a failed check shows a
 * dialog that finishes the host activity. Otherwise the stored key is posted as "package_name" to
 * the recent-matches URL. Each element of the response's "recent" array becomes a RecentItems
 * appended to mTargetData, and the RecentAdapter over that list is then attached and notified.
 * There is no refresh listener, so the request is sent once per view creation that passes both
 * checks.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches.RecentAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.matches.RecentItems;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Fields are set in subContentView and stay null when a startup check fails.
 */
public class RecentFragment extends Fragment {
    private View mView;
    public RecyclerView recentRecyclerView;
    public TextView errorTv;
    public RecentAdapter recentAdapter;
    public GifTextView progressBar;
    public RecentItems recentItems;
    private RequestQueue requestQueue;
    /**
     * Backing list for RecentAdapter; each fetch empties it first, so a recreated view doesn't
     * show the rows twice.
     */
    ArrayList<Object> mTargetData = new ArrayList<>();
    public SharedPreferences mCricLivePref;
    private String api_key;

    /**
     * Same three-way startup as the live list: no connection shows the noConnectionTitle/noConnectionMessage dialog, a
     * true SSL status shows captureTitle/captureMessage, and only otherwise is content loaded.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recent, container, false);
        if (!NoInternet.checkConnection(getContext())) {

            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);

        } else if (SSLCapturing.checkSSLStatus()) {

            noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);

        } else {
            subContentView();
        }

        return mView;
    }

    /**
     * The "point_table_key" preference falls back to the string "null"; the queue is created here
     * once, before the fetch that adds to it.
     */
    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key","null");

        progressBar = mView.findViewById(R.id.gifLoader);
        errorTv = mView.findViewById(R.id.errorTv);
        requestQueue = Volley.newRequestQueue(getContext());
        initView(mView);
        upcomingMatechDataGEt();
    }


    private void initView(View v) {
        recentRecyclerView = v.findViewById(R.id.upcomingRecyclerView);
    }

    private void upcomingMatechDataGEt() {
        // The adapter wraps mTargetData before any rows arrive and is bound to the RecyclerView
        // once the response has been parsed.
        mTargetData.clear();
        recentAdapter = new RecentAdapter(getActivity(), mTargetData);
        progressBar.setVisibility(View.VISIBLE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name",api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Posts {"package_name": api_key} to Apis.RECENT_URL of the cric_live resource string;
        // nothing is sent until the request is added to the queue at the end.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.RECENT_URL(getString(R.string.cric_live)), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing or non-array "recent" key throws and jumps to the catch
                            // with no rows added.
                            JSONArray heroes = response.getJSONArray("recent");
                            for (int i = 0; i < heroes.length(); i++) {
                                JSONObject act = heroes.getJSONObject(i);

                                recentItems = new RecentItems();
                                recentItems.setLink(act.getString("link"));
                                // Entity-encoded scores are split onto two lines: "180/9 &amp;
                                // 95/2" becomes "180/9 " + "\n&" + " 95/2". Unlike live items, no
                                // status field is read.
                                if (act.getString("teamScore1").contains("&amp;")) {
                                    String[] parts = act.getString("teamScore1").split("&amp;");
                                    recentItems.setTeamScore1(parts[0] + "\n" + "&" + parts[1]);
                                } else {
                                    recentItems.setTeamScore1(act.getString("teamScore1"));
                                }
                                if (act.getString("teamScore2").contains("&amp;")) {
                                    String[] parts = act.getString("teamScore2").split("&amp;");
                                    recentItems.setTeamScore2(parts[0] + "\n" + "&" + parts[1]);
                                } else {
                                    recentItems.setTeamScore2(act.getString("teamScore2"));
                                }

                                recentItems.setStatus_note(act.getString("status_note"));
                                recentItems.setDay(act.getString("day"));
                                recentItems.setVanue(act.getString("vanue"));
                                recentItems.setSubtitle(act.getString("subtitle"));
                                recentItems.setTitle(act.getString("title"));
                                recentItems.setTime(act.getString("time"));
                                recentItems.setLocalTime(act.getString("localTime"));
                                recentItems.setStartat(act.getString("startat"));
                                recentItems.setImage1(act.getString("image1"));
                                recentItems.setTeamName1(act.getString("teamName1"));
                                recentItems.setImage2(act.getString("image2"));
                                recentItems.setTeamName2(act.getString("teamName2"));
                                // Any getString on a missing key throws and ends the loop, and
                                // rows added earlier stay in mTargetData.
                                mTargetData.add(recentItems);
                            }
                            // The layout manager and adapter are set only after all rows from this
                            // response have been added.
                            recentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recentRecyclerView.setAdapter(recentAdapter);
                            recentAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Rows parsed before the failure are shown, with the parse error.
                            e.printStackTrace();
                            recentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recentRecyclerView.setAdapter(recentAdapter);
                            progressBar.setVisibility(View.GONE);
                            errorTv.setText("Parsing error! Please try again after some time!!");

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                // The loader is hidden before the message is chosen. The first matching error type
                // wins, and any unlisted type leaves message null.
                progressBar.setVisibility(View.GONE);
                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                errorTv.setText(message);

            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Shows a dialog that back presses and outside taps cannot dismiss; pressing OK finishes the
     * host activity.
     */
    private void noInternetConnection(String title, String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getContext());
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setCancelable(false);
        mBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        mBuilder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's queue goes with it: pending requests are dropped and its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }
}
