/*
 * Loads and lists one category of match fixtures, requested with AppValues.typeTest. onCreateView checks
 * the connection first and SSLCapturing.checkSSLStatus() second; either failure produces a
 * blocking dialog whose OK button finishes the host activity. On the normal path subContentView
 * creates the Volley queue, reads the stored api_key, finds the views and calls getFixturesInfo.
 * That method posts key and type, parses the "data" array into Fixtures objects appended to
 * fixturesList, and attaches a FixturesListAdapter that was created earlier around the same list.
 * OdiFragment and T20Fragment repeat this flow with other type values and layouts.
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

public class TestFragment extends Fragment {

    private View view;
    /**
     * Created only in subContentView; it is never set when a dialog is shown instead.
     */
    private RequestQueue requestQueue;
    public SharedPreferences mCricLivePref;
    /**
     * Contains the text "null" when no api_key was saved in preferences.
     */
    public String api_key;
    /**
     * Shared by reference with the adapter, so items appended in the callback show up after
     * notifyDataSetChanged.
     */
    public List<Object> fixturesList;
    public RecyclerView recyclerViewTest;
    public GifTextView progressBarTest;
    public FixturesListAdapter fixturesListAdapter;
    /**
     * Shown only when a successful response yields no fixtures.
     */
    public ImageView noMatchIV;

    public TestFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_test, container, false);

        // Because the SSL check sits inside the else branch, it runs only when this returns true,
        // and only one dialog can appear.
        boolean isConnected = NoInternet.checkConnection(getContext());

        if (!isConnected) {
            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        } else {

            if (SSLCapturing.checkSSLStatus()){
                noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);

            }else {
                // The only branch that creates the queue and requests data.
                subContentView();
            }
        }
        // Returned on every branch, so dialogs appear over the layout with no list filled in.
        return view;
    }

    private void subContentView(){
        requestQueue = Volley.newRequestQueue(getContext());
        // Same preference file and api_key entry as the other fixture fragments.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("api_key","null");

        fixturesList = new ArrayList<>();
        recyclerViewTest = view.findViewById(R.id.recyclerViewTest);
        progressBarTest = view.findViewById(R.id.gifLoader);
        noMatchIV = view.findViewById(R.id.imageView4);

        // AppValues.typeTest is this fragment's category; OdiFragment sends typeOdi and T20Fragment typeT20.
        getFixturesInfo(api_key, AppValues.typeTest);
    }

    private void getFixturesInfo(String api_key, String type) {

        // The loader is visible until the success, parse-error or request-error path hides it.
        progressBarTest.setVisibility(View.VISIBLE);
        // Created around the still-empty list; attached to the RecyclerView only after a
        // successful parse.
        fixturesListAdapter = new FixturesListAdapter(fixturesList,getContext());
        // POSTs to ApiLinks.fixtures() with the body from ApiLinks.requestFixtures(api_key, type). Responses
        // arrive on the main thread, so views are updated directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiLinks.fixtures(),
                ApiLinks.requestFixtures(api_key,type),

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A missing "data" array throws, and the catch only hides the loader.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // All eleven keys are read with getString. A missing key throws
                                // mid-loop; items added before it stay in the list but are never
                                // shown, because the adapter is attached after the loop.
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

                            // Example: "data": [] gives size 0, so the placeholder image is shown,
                            // and the empty RecyclerView is still attached.
                            if (fixturesList.size()==0) {
                                noMatchIV.setVisibility(View.VISIBLE);
                            }

                            // Set only on the success path; failures leave the RecyclerView
                            // without a layout manager or adapter.
                            recyclerViewTest.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerViewTest.setAdapter(fixturesListAdapter);
                            fixturesListAdapter.notifyDataSetChanged();

                            progressBarTest.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // A parse failure logs, hides the loader and shows the placeholder.
                            e.printStackTrace();
                            progressBarTest.setVisibility(View.GONE);
                            noMatchIV.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors log and hide the loader, with no retry and no
                        // message to the user.
                        error.printStackTrace();
                        progressBarTest.setVisibility(View.GONE);
                    }
                });
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Used for the SSL-check case as well as the offline case. The dialog cannot be cancelled, and
     * OK finishes the whole host activity.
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
