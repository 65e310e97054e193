/*
 * Shows women team rankings in an ODI view or a T20 view, chosen with two tabs. onCreateView
 * inflates the layout and calls subContentView only when there is a connection and
 * SSLCapturing.checkSSLStatus() returns false. Otherwise a dialog closes the activity.
 * subContentView binds the views, builds the queue and a TeamRankingAdapter over the shared
 * rankingList, wires the tabs and requests the ODI view. parseJson empties the list, posts a
 * request, and on response fills the list from the teams array, split by the second serial id in
 * the index array.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.womenRanking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.TeamRankingAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.TeamRanking;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class WomanTeamsFragment extends Fragment {

    private View mView;
    private RequestQueue requestQueue;

    /**
     * The single list instance the adapter holds. Loads clear and append to it and never replace
     * it.
     */
    public List<TeamRanking> rankingList;
    public TeamRankingAdapter rankingAdapter;

    private RecyclerView rvRanking;

    public GifTextView gifLoader;
    public TextView errorTV;

    /**
     * Serial ids copied from index entries 0 and 1. Only odiSerial takes part in splitting the
     * teams.
     */
    public String testSerial, odiSerial;
    /**
     * Sent as package_name in each request. It holds the literal "null" when point_table_key was
     * never stored.
     */
    private String api_key;

    public ConstraintLayout testBtnClick, odiBtnClick;
    public TextView testTv, odiTV;
    public LinearLayout testBg, odiBg;
    public SharedPreferences mCricLivePref;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_woman_teams, container, false);

        // With no connection, or when the SSL check returns true, subContentView is skipped, so no
        // views are bound and parseJson never runs.
        if (!NoInternet.checkConnection(getContext())) {

            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);

        } else if (SSLCapturing.checkSSLStatus()){

            noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);

        } else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {

        // Read here, before any request, because parseJson puts this key into the body.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key" , "null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);

        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);

        // A new Volley queue is created for each created view. Requests from both tabs share it.
        requestQueue = Volley.newRequestQueue(getActivity());

        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter gets the same list object that parseJson later mutates, so
        // notifyDataSetChanged is enough to refresh it.
        rankingAdapter = new TeamRankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Colours this tab as selected and the other as unselected, then reloads with type "T20".
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                testTv.setTextColor(getResources().getColor(R.color.colorPrimary));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                parseJson("T20");
            }
        });

        // Colours this tab as selected, greys the other, and reloads with type "ODI".
        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                odiTV.setTextColor(getResources().getColor(R.color.colorPrimary));

                parseJson("ODI");
            }
        });

        // Initial load of the ODI view.
        parseJson("ODI");
    }

    /**
     * Filters the teams array by type. "ODI" keeps serial_id below odiSerial, and "T20" keeps
     * serial_id at or above it. Any other type adds nothing.
     */
    public void parseJson(final String type) {

        // Clearing up front means the screen is empty while loading and rows from the prior view
        // do not stay visible.
        gifLoader.setVisibility(View.VISIBLE);
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        JSONObject params = new JSONObject();

        try {
            params.put("package_name",api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST with a JSON body to the team ranking URL that Apis builds from the cric_live
        // resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.rankingWomanTeams(getString(R.string.cric_live)), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Entry 0 fills testSerial and entry 1 fills odiSerial. Later entries are only
                    // logged.
                    JSONArray jsonIndexArray = response.getJSONArray("index");
                    for (int i=0;i<jsonIndexArray.length();i++) {

                        JSONObject child = jsonIndexArray.getJSONObject(i);
                        String serial_id = child.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_id);

                        if (i == 0) {
                            testSerial = serial_id;
                        }
                        if (i == 1) {
                            odiSerial = serial_id;
                        }
                    }

                    // Both strings must parse as integers. A missing second index entry leaves
                    // odiSerial unset or holding an older value, and parseInt throws
                    // NumberFormatException on null.
                    int testSerial_id = Integer.parseInt(testSerial);
                    int odiSerial_id = Integer.parseInt(odiSerial);

                    // Example: if index gives "1" and "9", odiSerial_id is 9. A team with
                    // serial_id 3 is listed under ODI, while teams with 9 or 12 are listed under
                    // T20.
                    JSONArray jsonArray = response.getJSONArray("teams");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject child = jsonArray.getJSONObject(i);

                        int serial_id = Integer.parseInt(child.getString("serial_id"));

                        // The below and at-or-above tests split the rows so each team lands in
                        // exactly one view.
                        if (type.equals("ODI") && serial_id < odiSerial_id) {

                            String team = child.getString("team");
                            String odi_id = child.getString("id");
                            String odi_rating = child.getString("rating");
                            String odi_point = child.getString("point");
                            Log.d("TEST_TEAM_NAME" , team);

                            // The TeamRanking arguments go in the order id, team, rating, point.
                            // The local name shadows the field, hence WomanTeamsFragment.this.
                            TeamRanking rankingList = new TeamRanking(odi_id,team, odi_rating,
                                    odi_point);
                            WomanTeamsFragment.this.rankingList.add(rankingList);
                        }
                        if (type.equals("T20") && serial_id >= odiSerial_id) {

                            String team = child.getString("team");
                            String id = child.getString("id");
                            String rating = child.getString("rating");
                            String point = child.getString("point");

                            rankingList.add(new TeamRanking(id, team, rating,
                                    point));
                            Log.d("ODI_TEAM_NAME" , team);
                        }
                    }
                    // The adapter is refreshed once after all rows are added, then the loader is
                    // hidden.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            // Hides the loader and shows errorTV with a message chosen by testing the Volley error
            // types in order. An error that matches none sets null text.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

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
                errorTV.setText(message);

            }
        }) {
            // Returns an empty map, so no custom headers are added.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            // Declares the body as UTF-8 JSON, matching the JSONObject passed as params.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Builds a non-cancelable dialog whose only button finishes the hosting activity.
     */
    private void noInternetConnection(String title , String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        getActivity().finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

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
