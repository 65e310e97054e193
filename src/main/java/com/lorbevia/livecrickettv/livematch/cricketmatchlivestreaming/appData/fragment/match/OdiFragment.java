/*
 * Lists one category of match fixtures, requested with AppValues.typeOdi, in a RecyclerView.
 * onCreateView runs the connection check and then SSLCapturing.checkSSLStatus(); if either fails,
 * it shows a blocking dialog whose OK button finishes the host activity. Otherwise subContentView
 * creates the Volley queue, reads the stored api_key, binds the views and calls getFixturesInfo.
 * getFixturesInfo posts a body built by ApiLinks.requestFixtures, parses the "data" array into Fixtures
 * objects, and shows them through a FixturesListAdapter that shares the same fixturesList.
 * T20Fragment and TestFragment follow the same flow with a different type value and layout.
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

public class OdiFragment extends Fragment {

    private View view;
    /**
     * Set only in subContentView, so it stays null when a dialog is shown instead of loading.
     */
    private RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;
    /**
     * Read from preferences in subContentView. It holds the text "null" when no key was stored.
     */
    private String api_key;
    public RecyclerView recyclerViewOdi;
    public GifTextView progressBarOdi;
    /**
     * The adapter holds this same list, and the adapter is created before any response. Items
     * added in the callback therefore appear after notifyDataSetChanged.
     */
    public List<Object> fixturesList;
    public FixturesListAdapter fixturesListAdapter;
    /**
     * Shown only when a successful response carries an empty data array. It stays hidden after
     * errors.
     */
    public ImageView noMatchIV;

    public OdiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_odi, container, false);

        // Connection is checked first, and the SSL check runs only when connected, so at most one
        // dialog appears.
        boolean isConnected = NoInternet.checkConnection(getContext());

        if (!isConnected) {
            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        } else {
            if (SSLCapturing.checkSSLStatus()){
                noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);

            }else {
                // This is the only branch that creates the queue and loads data.
                subContentView();
            }
        }
        // The layout is returned in every branch, so a dialog shows over it with no list content.
        return view;
    }

    private void subContentView(){
        requestQueue = Volley.newRequestQueue(getContext());
        // This preference file name is shared with the other fixture fragments and
        // PointTableFragment.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key","null");

        fixturesList = new ArrayList<>();
        recyclerViewOdi = view.findViewById(R.id.recyclerViewOdi);
        progressBarOdi = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);

        // AppValues.typeOdi selects this fragment's fixture category; T20Fragment passes typeT20 and
        // TestFragment passes typeTest to the same kind of method.
        getFixturesInfo(api_key, AppValues.typeOdi);

    }

    private void getFixturesInfo(String api_key, String type) {

        // The loader is shown before the request; each callback path hides it again.
        progressBarOdi.setVisibility(View.VISIBLE);
        // The adapter is made with the still-empty list before the request. It is attached to the
        // RecyclerView only on the success path.
        fixturesListAdapter = new FixturesListAdapter(fixturesList,getContext());

        // POSTs to ApiLinks.fixtures() with the body from ApiLinks.requestFixtures(api_key, type). Callbacks
        // run on the main thread, so they update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiLinks.fixtures(),
                ApiLinks.requestFixtures(api_key,type),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If the "data" array is missing, the code jumps to the catch and
                            // nothing is attached.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // All eleven fields must be present as strings. A missing one
                                // throws and ends the loop, leaving earlier items in the list, but
                                // the adapter is never attached, so nothing is shown.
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

                            // Example: with "data": [] the size is 0, so the placeholder image
                            // appears, and the empty RecyclerView is still attached below.
                            if (fixturesList.size()==0) {
                                noMatchIV.setVisibility(View.VISIBLE);
                            }

                            // The layout manager and adapter are attached only after a successful
                            // parse.
                            recyclerViewOdi.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerViewOdi.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();

                            progressBarOdi.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // A parse failure logs, hides the loader and shows the placeholder.
                            e.printStackTrace();
                            progressBarOdi.setVisibility(View.GONE);
                            noMatchIV.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error is logged and the loader hidden, with no retry
                        // and no message.
                        error.printStackTrace();
                        progressBarOdi.setVisibility(View.GONE);
                    }
                });
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Used for both the no-connection case and the SSL-check case. The dialog cannot be cancelled,
     * and OK finishes the whole host activity.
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
