/*
 * Shows all-rounder player rankings split into Test, ODI and T20 lists inside a fragment.
 * onCreateView checks connectivity and an SSL status flag. If either check fails, it shows a
 * blocking dialog that closes the activity; otherwise subContentView binds the views, wires three
 * format tabs and loads the Test list. Each tab click recolors the tabs and calls parseJson, which
 * clears the shared rankingList, posts one JSON request through Volley and refills the list in the
 * response callback. The list object is held by both this fragment and RankingAdapter, so it is
 * changed in place and the adapter is notified afterwards.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.RankingAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.PlayerRanking;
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

public class AllRoundersFragment extends Fragment {

    private View mView;
    public RankingAdapter rankingAdapter;
    /**
     * Same instance the adapter was built with; it must be cleared and added to, never reassigned,
     * or the adapter keeps showing the old list.
     */
    public List<PlayerRanking> rankingList;
    private RequestQueue requestQueue;
    private RecyclerView rvRanking;
    public GifTextView gifLoader;
    public TextView testTv, t20TV, errorTV, odiTV;
    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public LinearLayout testBg, odiBg, t20bg;
    public SharedPreferences mCricLivePref;
    /**
     * Boundary serial ids taken from positions 0, 1 and 2 of the response's "index" array,
     * overwritten on every response.
     */
    public String testSerial, odiSerial, t20Serial;

    /**
     * Read once in subContentView and sent as "package_name" in every request body.
     */
    private String api_key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before the checks so every branch returns a view; subContentView looks up all
        // its children inside this view.
        mView = inflater.inflate(R.layout.fragment_all_rounders, container, false);

        boolean checkInternet = NoInternet.checkConnection(getContext());

        if (!checkInternet) {
            // Without a connection only the dialog is shown; views, adapter and queue stay unset,
            // so parseJson must not run on this path.
            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
        } else if (SSLCapturing.checkSSLStatus()) {
            // Taken when checkSSLStatus returns true; this also skips all view setup and loading.
            noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);
        } else {
            subContentView();
        }
        return mView;
    }

    private void subContentView() {

        // When the key is missing, the literal string "null" is stored and later sent as the
        // package name.
        mCricLivePref = getActivity().getSharedPreferences(
                "CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);

        api_key = mCricLivePref.getString("point_table_key", "null");


        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);
        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);
        t20BtnClick = mView.findViewById(R.id.t20BtnClick);
        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);
        t20TV = mView.findViewById(R.id.t20TV);
        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);
        t20bg = mView.findViewById(R.id.t20bg);

        // A new queue is created each time the view is created, bound to the host activity.
        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter receives the list reference that parseJson later clears and fills.
        rankingAdapter = new RankingAdapter(rankingList);

        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // The three tab handlers mirror each other: the clicked tab gets the selected background
        // and primary text color, the other two are reset, and then the matching format is loaded;
        // a color change has to be made in all three.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                testTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("TEST");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                odiTV.setTextColor(getResources().getColor(R.color.colorPrimary));
                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("ODI");
            }
        });

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));
                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));
                t20bg.setBackgroundColor(getActivity().getResources().getColor(R.color.selectedColor));
                t20TV.setTextColor(getResources().getColor(R.color.colorPrimary));

                parseJson("T20");
            }
        });
        // The first load runs only after the queue, list and adapter exist, because parseJson uses
        // all of them.
        parseJson("TEST");
    }


    /**
     * Every call downloads the full all-rounder payload and filters it on the device by serial id,
     * so switching tabs always costs one network request.
     */
    public void parseJson(String selectedFormat) {

        gifLoader.setVisibility(View.VISIBLE);

        // Clearing first and removing the child views empties the screen while the loader shows.
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        JSONObject post_dict = new JSONObject();
        // If put fails, the exception is only printed and the request is still sent with an empty
        // body.
        try {
            post_dict.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint URL is built by Apis.rankingAllRounder from a string resource; the
        // listeners below run on Volley's main-thread delivery.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.rankingAllRounder(getString(R.string.cric_live)),
                post_dict, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Entries at positions 0, 1 and 2 of "index" become the Test, ODI and T20
                    // boundaries; later entries are only logged.
                    JSONArray jsonArray = response.getJSONArray("index");

                    String serial_id = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        serial_id = object.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_id);
                        if (i == 0) {
                            testSerial = serial_id;
                        }
                        if (i == 1) {
                            odiSerial = serial_id;
                        }
                        if (i == 2) {
                            t20Serial = serial_id;
                        }
                    }

                    Integer.parseInt(testSerial);
                    // Only the ODI and T20 boundaries act as range limits below.
                    int od = Integer.parseInt(odiSerial);
                    int t2 = Integer.parseInt(t20Serial);

                    // Example: index serial ids 1, 51 and 101 give od = 51 and t2 = 101; an
                    // all-rounder with serial_id 60 fails num < od, passes 51 <= 60 < 101, and so
                    // appears only under ODI.
                    JSONArray jsonArray1 = response.getJSONArray("all-rounder");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject jsonObject = jsonArray1.getJSONObject(i);

                        int num = Integer.parseInt(jsonObject.getString("serial_id"));


                        // The three format checks are independent ifs, but selectedFormat equals
                        // at most one of them, so each row is added at most once.
                        if (selectedFormat.equals("TEST")) {

                            // Test takes every serial below the ODI boundary, with no lower bound.
                            if (num < od) {

                                String player_id = jsonObject.getString("id");
                                String logo = jsonObject.getString("image");
                                String nationality = jsonObject.getString("country");
                                String playerName = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");

                                PlayerRanking playerRanking = new PlayerRanking(playerName, logo, nationality, rating, player_id, link);
                                rankingList.add(playerRanking);
                            }
                        }
                        if (selectedFormat.equals("ODI")) {
                            // Half-open range: the ODI boundary itself belongs to ODI, while the
                            // T20 boundary does not.
                            if (num < t2 && num >= od) {

                                String player_id = jsonObject.getString("id");
                                String logo = jsonObject.getString("image");
                                String nationality = jsonObject.getString("country");
                                String playerName = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");

                                PlayerRanking playerRanking = new PlayerRanking(playerName, logo, nationality, rating, player_id, link);
                                rankingList.add(playerRanking);

                            }
                        }

                        if (selectedFormat.equals("T20")) {
                            // T20 has no upper bound and takes every serial from its boundary
                            // upward.
                            if (num >= t2) {

                                String player_id = jsonObject.getString("id");
                                String logo = jsonObject.getString("image");
                                String nationality = jsonObject.getString("country");
                                String playerName = jsonObject.getString("name");
                                String link = jsonObject.getString("link");
                                String rating = jsonObject.getString("rating");

                                PlayerRanking playerRanking = new PlayerRanking(playerName, logo, nationality, rating, player_id, link);
                                rankingList.add(playerRanking);
                            }
                        }


                    }

                    // The adapter is notified once after the whole loop rather than on each add.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures hide the loader, show errorTV and choose a message by checking
                // the error type in order, so the first matching branch wins.
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                String errorMsg = null;
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet..." +
                            "Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                } else {
                    errorMsg = null;
                }
                errorTV.setText(errorMsg);

            }
        }) {
            // Returns an empty header map and declares a JSON body, matching the JSONObject built
            // above.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<>();
                return mHeaders;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Adding the request to the queue starts it asynchronously, so parseJson returns before
        // the list is filled.
        requestQueue.add(request);
    }


    /**
     * The dialog cannot be dismissed by back or an outside tap; its only button finishes the host
     * activity, so the fragment is never used without its views set up.
     */
    private void noInternetConnection(String title, String body) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(body);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();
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
