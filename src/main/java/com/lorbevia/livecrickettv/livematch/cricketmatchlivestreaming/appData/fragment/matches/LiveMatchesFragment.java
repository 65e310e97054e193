/*
 * Shows a scrollable list of live matches fetched from a JSON POST endpoint. On view creation it
 * checks connectivity and then SSLCapturing.checkSSLStatus(); if either check fails it shows a
 * blocking dialog whose only button finishes the host activity. Otherwise it reads a key from
 * shared preferences and starts the first fetch. Each response's "live" array becomes LiveItems
 * objects appended to mTargetData, the list shared with LiveAdapter, and the RecyclerView is then
 * bound and refreshed. A swipe-to-refresh listener repeats the same request with its own score
 * splitting and spinner handling.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches.LiveAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.matches.LiveItems;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

/**
 * Most fields are set only once subContentView runs, so they stay null whenever a startup check
 * fails.
 */
public class LiveMatchesFragment extends Fragment {

    private View mView;
    public RecyclerView liveRecyclerview;
    public TextView errorTv;
    public LiveAdapter liveAdapter;
    public GifTextView progressBar;
    public LiveItems liveItems;
    public RequestQueue requestQueue;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list handed to every LiveAdapter built here; fetches append to it, and the adapter
     * shows new rows only after notifyDataSetChanged.
     */
    public ArrayList<Object> mTargetData = new ArrayList<>();
    public SharedPreferences mCricLivePref;
    /**
     * Sent as "package_name" in every request body; it is read once in subContentView, so a
     * preference change takes effect only when the view is created again.
     */
    public String api_key;


    /**
     * Inflates the layout and picks one of three startup paths; the view is returned in all of
     * them, but only the last one wires up the list and starts fetching.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_matches, container, false);

        // Connectivity is tested first, so when offline the SSL check never runs and the AppValues
        // noConnectionTitle/noConnectionMessage pair is shown.
        if (!NoInternet.checkConnection(getContext())) {

            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);

        } else if (SSLCapturing.checkSSLStatus()) {

            // Reached only with a connection; a true result from checkSSLStatus shows the
            // captureTitle/captureMessage pair instead of loading data.
            noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);

        } else {
            subContentView();
        }

        return mView;
    }

    /**
     * Order matters: api_key and the views must be set before upcomingMatechDataGEt builds its
     * request and touches progressBar, and the adapter must exist before that method calls
     * notifyDataSetChanged on it.
     */
    private void subContentView() {
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // When the key is absent the four-character string "null" is used rather than a Java null,
        // so the request body always carries a package_name value.
        api_key = mCricLivePref.getString("point_table_key","null");

        progressBar = mView.findViewById(R.id.gifLoader);
        errorTv = mView.findViewById(R.id.errorTv);
        liveAdapter = new LiveAdapter(getActivity(), mTargetData);
        initView(mView);
        upcomingMatechDataGEt();
        // Only registers the pull-to-refresh listener; no request is sent until the user swipes.
        upcomingMatechDataGEtSwipe();
    }

    private void initView(View v) {
        liveRecyclerview = v.findViewById(R.id.liveScoreRecyclerView);
        swipeRefreshLayout = v.findViewById(R.id.swipe_live);
    }

    /**
     * Initial load: empties the list, shows the loader and posts {"package_name": api_key} to the
     * live URL; the response or error callback later hides the loader.
     */
    private void upcomingMatechDataGEt() {
        requestQueue = Volley.newRequestQueue(getContext());
        // Clearing before the request makes a fresh load start from an empty list, and the notify
        // keeps the adapter's count in step with it.
        mTargetData.clear();
        liveAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package_name",api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL is Apis.LIVE_URL applied to the cric_live string resource; Volley delivers both
        // callbacks later on the main thread, so they may touch views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.LIVE_URL(getString(R.string.cric_live)), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws JSONException when "live" is missing or not an
                            // array, which sends control to the catch with no rows added.
                            JSONArray heroes = response.getJSONArray("live");
                            for (int i = 0; i < heroes.length(); i++) {
                                JSONObject act = heroes.getJSONObject(i);

                                liveItems = new LiveItems();
                                liveItems.setLink(act.getString("link"));
                                // A score containing the HTML entity "&amp;" is split onto two
                                // lines; for example "245/6 &amp; 120/3" becomes "245/6 " + "\n&"
                                // + " 120/3".
                                if (act.getString("teamScore1").contains("&amp;")) {
                                    String[] parts = act.getString("teamScore1").split("&amp;");
                                    liveItems.setTeamScore1(parts[0] + "\n" + "&" + parts[1]);
                                } else {
                                    liveItems.setTeamScore1(act.getString("teamScore1"));
                                }
                                if (act.getString("teamScore2").contains("&amp;")) {
                                    String[] parts = act.getString("teamScore2").split("&amp;");
                                    liveItems.setTeamScore2(parts[0] + "\n" + "&" + parts[1]);
                                } else {
                                    liveItems.setTeamScore2(act.getString("teamScore2"));
                                }

                                // Every field is read with getString, which throws when a key is
                                // absent, so one incomplete match object ends the loop and skips
                                // the rest of the array.
                                liveItems.setStatus_note(act.getString("status_note"));
                                liveItems.setDay(act.getString("day"));
                                liveItems.setVanue(act.getString("vanue"));
                                liveItems.setSubtitle(act.getString("subtitle"));
                                liveItems.setTitle(act.getString("title"));
                                liveItems.setTime(act.getString("time"));
                                liveItems.setLocalTime(act.getString("localTime"));
                                liveItems.setStartat(act.getString("startat"));
                                liveItems.setImage1(act.getString("image1"));
                                liveItems.setTeamName1(act.getString("teamName1"));
                                liveItems.setImage2(act.getString("image2"));
                                liveItems.setTeamName2(act.getString("teamName2"));
                                liveItems.setStatus(act.getString("status"));
                                // A new LiveItems is created per element, so each row is a
                                // separate object even though liveItems is a shared field.
                                mTargetData.add(liveItems);
                            }
                            // The layout manager and adapter are attached only once the response
                            // is parsed, so on the first load nothing is bound until data arrives.
                            liveRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            liveRecyclerview.setAdapter(liveAdapter);
                            liveAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Rows added before the exception stay in mTargetData and are shown,
                            // with the parse error.
                            e.printStackTrace();
                            liveRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
                            liveRecyclerview.setAdapter(liveAdapter);
                            progressBar.setVisibility(View.GONE);
                            errorTv.setText("Parsing error! Please try again after some time!!");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

                // Volley error types are tested in order and the first match wins; any type not
                // listed leaves message null, which is what setText then receives.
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
                // A later successful refresh clears this text.
                errorTv.setText(message);
                progressBar.setVisibility(View.GONE);

            }
        });
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Each swipe builds a new adapter over the same mTargetData and repeats the request; every
     * path through the callbacks ends with setRefreshing(false) so the spinner stops.
     */
    private void upcomingMatechDataGEtSwipe() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fresh adapter wraps the same mTargetData, and clear() is called on it before
                // the request is sent; it is attached to the RecyclerView only in the success
                // callback.
                liveAdapter = new LiveAdapter(getActivity(), mTargetData);
                liveAdapter.clear();
                // The previous queue is dropped with its pending requests, so its threads end and
                // no earlier answer adds its rows to this refresh.
                requestQueue.cancelAll(request -> true);
                requestQueue.stop();
                requestQueue = Volley.newRequestQueue(getContext());
                JSONObject jsonObject = new JSONObject();
                Log.e("====", "onRefresh: "+Apis.LIVE_URL(getString(R.string.cric_live)));
                try {
                    jsonObject.put("package_name", api_key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                        Apis.LIVE_URL(getString(R.string.cric_live)), jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONArray heroes = response.getJSONArray("live");
                                    for (int i = 0; i < heroes.length(); i++) {
                                        JSONObject act = heroes.getJSONObject(i);

                                        liveItems = new LiveItems();
                                        liveItems.setLink(act.getString("link"));
                                        // Split on the "&amp;" entity, as on the initial load.
                                        if (act.getString("teamScore1").contains("&amp;")) {
                                            String[] parts = act.getString("teamScore1").split("&amp;");
                                            liveItems.setTeamScore1(parts[0] + "\n" + "&" + parts[1]);
                                        } else {
                                            liveItems.setTeamScore1(act.getString("teamScore1"));
                                        }
                                        if (act.getString("teamScore2").contains("&amp;")) {
                                            String[] parts = act.getString("teamScore2").split("&amp;");
                                            liveItems.setTeamScore2(parts[0] + "\n" + "&" + parts[1]);
                                        } else {
                                            liveItems.setTeamScore2(act.getString("teamScore2"));
                                        }

                                        liveItems.setStatus_note(act.getString("status_note"));
                                        liveItems.setDay(act.getString("day"));
                                        liveItems.setVanue(act.getString("vanue"));
                                        liveItems.setSubtitle(act.getString("subtitle"));
                                        liveItems.setTitle(act.getString("title"));
                                        liveItems.setTime(act.getString("time"));
                                        liveItems.setLocalTime(act.getString("localTime"));
                                        liveItems.setStartat(act.getString("startat"));
                                        liveItems.setImage1(act.getString("image1"));
                                        liveItems.setTeamName1(act.getString("teamName1"));
                                        liveItems.setImage2(act.getString("image2"));
                                        liveItems.setTeamName2(act.getString("teamName2"));
                                        liveItems.setStatus(act.getString("status"));
                                        mTargetData.add(liveItems);
                                    }
                                    liveRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                                    // Stable ids must be set before an adapter has observers or
                                    // RecyclerView throws; that holds here because the adapter was
                                    // created in this refresh and is attached only on the next
                                    // line.
                                    liveAdapter.setHasStableIds(true);
                                    liveRecyclerview.setAdapter(liveAdapter);
                                    liveAdapter.notifyDataSetChanged();
                                    errorTv.setText("");
                                    progressBar.setVisibility(View.GONE);
                                    // Stops the pull-to-refresh spinner; the loader is hidden as
                                    // well, though this path never shows it.
                                    swipeRefreshLayout.setRefreshing(false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        error.printStackTrace();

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
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
                requestQueue.add(jsonObjectRequest);
            }
        });


    }
    /**
     * Builds a non-cancelable dialog with the given title and message; back presses and outside
     * taps do not dismiss it, and its single button finishes the host activity, so a failed
     * startup check never reaches the content.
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
