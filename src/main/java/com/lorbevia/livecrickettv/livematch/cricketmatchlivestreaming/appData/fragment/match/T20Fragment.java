/*
 * Shows one category of match fixtures, requested with AppValues.typeT20, as a RecyclerView list.
 * onCreateView first checks the connection and then SSLCapturing.checkSSLStatus(); if either
 * fails, it shows a blocking dialog that finishes the host activity when OK is pressed. Otherwise
 * subContentView creates the Volley queue, reads api_key from shared preferences, binds the list,
 * loader and placeholder views, and calls getFixturesInfo. That method posts the key and type,
 * turns each element of the "data" array into a Fixtures object in fixturesList, and shows that
 * list through a FixturesListAdapter created beforehand around the same list.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.FixturesListAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Fixtures;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class T20Fragment extends Fragment {

    private View view;
    /**
     * Assigned only in subContentView, so it remains null on the dialog paths.
     */
    private RequestQueue requestQueue;
    public RecyclerView recyclerViewT20;
    public GifTextView progressBart20;
    /**
     * The adapter holds this very list, so additions made in the response callback become visible
     * after notifyDataSetChanged.
     */
    public List<Object> fixturesList;
    public FixturesListAdapter fixturesListAdapter;
    public SharedPreferences mCricLivePref;
    /**
     * Holds the text "null" when preferences have no api_key entry.
     */
    public String api_key;
    /**
     * Made visible only when a successful response has zero fixtures.
     */
    public ImageView noMatchIV;

    public T20Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_t20, container, false);

        // The SSL check below runs only when this returns true, so the two dialogs are never both
        // shown.
        boolean isConnected = NoInternet.checkConnection(getContext());

        if (!isConnected) {
            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        } else {
            if (SSLCapturing.checkSSLStatus()){
                noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);

            }else {
                // The only path that creates the request queue and fetches data.
                subContentView();
            }
        }
        // Returned on every path; after a dialog, the layout stays without list content.
        return view;
    }

    private void subContentView(){
        requestQueue = Volley.newRequestQueue(getContext());
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // Same preference file and key as the other fixture fragments.
        api_key = mCricLivePref.getString("api_key","null");

        fixturesList = new ArrayList<>();
        recyclerViewT20 = view.findViewById(R.id.recyclerViewT20);
        progressBart20 = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);

        // AppValues.typeT20 is this fragment's category; OdiFragment uses typeOdi and TestFragment typeTest.
        getFixturesInfo(api_key,AppValues.typeT20);
    }

    private void getFixturesInfo(String api_key, String type) {

        // The loader stays visible until one of the callbacks hides it.
        progressBart20.setVisibility(View.VISIBLE);
        // Built around the empty list before the request is sent. It uses the activity as context,
        // and the response handler attaches it later.
        fixturesListAdapter = new FixturesListAdapter(fixturesList,getActivity());

        // POSTs to ApiLinks.fixtures() with the body from ApiLinks.requestFixtures(api_key, type). Volley runs
        // both callbacks on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiLinks.fixtures(),
                ApiLinks.requestFixtures(api_key,type),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without "data" throws here, and the catch hides the
                            // loader without showing anything.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Every one of the eleven keys is read with getString, so one
                                // missing key stops the loop. Items already added are never
                                // displayed, because the adapter is attached after the loop.
                                fixturesList.add(new Fixtures(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("match_title"),
                                        jsonObject.getString("team_one_name"),
                                        jsonObject.getString("team_one_image"),
                                        jsonObject.getString("team_two_name"),
                                        jsonObject.getString("team_two_image"),
                                        jsonObject.getString("tournament_id"),
                                        jsonObject.getString("match_type"),
                                        jsonObject.getString("match_date_time"),
                                        jsonObject.getString("description"),
                                        jsonObject.getString("tournament_name")
                                ));
                            }

                            // Example: a "data" array of length 0 leaves the list empty, so
                            // noMatchIV is shown while the empty RecyclerView is still attached.
                            if (fixturesList.size()==0) {
                                noMatchIV.setVisibility(View.VISIBLE);
                            }

                            // The layout manager is set only on success, so on failure the
                            // RecyclerView never gets one.
                            recyclerViewT20.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerViewT20.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();

                            progressBart20.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // Parse errors log, hide the loader and show the placeholder.
                            e.printStackTrace();
                            progressBart20.setVisibility(View.GONE);
                            noMatchIV.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures log and hide the loader; there is no retry or user
                        // message.
                        error.printStackTrace();
                        progressBart20.setVisibility(View.GONE);
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Serves both the offline case and the SSL-check case. It cannot be cancelled, so OK, which
     * finishes the host activity, is the only exit.
     */
    private void noInternetConnection( String title, String message) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        alertDialog.show();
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
