/*
 * Shows a bowler ranking list for one of three formats, fetched with a single POST and split into
 * formats on the device by serial number. onCreateView first checks connectivity and then the
 * SSLCapturing status. If either check fails, it shows a dialog that cannot be cancelled and that
 * closes the activity; otherwise subContentView binds the views, builds the Volley queue and
 * adapter, wires the three format tabs and loads TEST. Each tab click recolours the tabs and calls
 * parseJson, which clears the shared rankingList, posts the stored key, and on response refills
 * that same list before notifying the adapter. The response's index array marks where each
 * format's serials begin, and the bowling array is filtered against those boundaries.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.rankingListFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

/**
 * rankingList is passed by reference to rankingAdapter, so parseJson changes it in place and the
 * adapter sees the new rows after notifyDataSetChanged.
 */
public class BowlersFragment extends Fragment {
    public RankingAdapter rankingAdapter;
    public List<PlayerRanking> rankingList;
    private RequestQueue requestQueue;
    private RecyclerView rvRanking;
    public GifTextView gifLoader;
    public TextView errorTV;
    private View mView;

    public ConstraintLayout testBtnClick;
    public ConstraintLayout odiBtnClick;
    public ConstraintLayout t20BtnClick;
    public TextView testTv, odiTV, t20TV;
    public LinearLayout testBg, odiBg, t20bg;
    /**
     * Boundary serials copied from the response's index array; they are overwritten on every
     * response and read only inside the response handler.
     */
    public String testSerial;
    public String odiSerial;
    public String t20Serial;

    /**
     * Sent as package_name in every ranking request; it is read from preferences in
     * subContentView, which runs before the first parseJson call.
     */
    private String api_key;
    public SharedPreferences mCricLivePref;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated before the checks so that mView can be returned in every branch,
        // even when only the dialog is shown.
        mView = inflater.inflate(R.layout.fragment_bowlers, container, false);
        if (!NoInternet.checkConnection(getContext())) {
            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
        } else {

            // Reached only when a connection exists; a true status blocks the content the same way
            // as no connection, but with the captureTitle and captureMessage texts.
            boolean sslCaptured = SSLCapturing.checkSSLStatus();
            if (sslCaptured) {
                noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);
            } else {
                // Only this branch initialises the views, queue, list and adapter; in the dialog
                // branches these fields stay null.
                subContentView();
            }
        }
        return mView;
    }

    private void subContentView() {
        // When the stored key is missing, the literal string "null" becomes api_key and is sent as
        // is.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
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

        requestQueue = Volley.newRequestQueue(getActivity());
        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        // The adapter holds this exact list instance, so assigning a new list to rankingList later
        // would leave the adapter showing the old one.
        rankingAdapter = new RankingAdapter(rankingList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRanking.setLayoutManager(layoutManager);

        rvRanking.setAdapter(rankingAdapter);


        // Each tab listener highlights its own tab, resets the other two to the grey background
        // and black text, then loads its format; the three listeners differ only in which tab is
        // highlighted and which type string is passed.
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

        // First load shows TEST rankings; no tab is recoloured here before this call.
        parseJson("TEST");
    }


    /**
     * Fetches the full bowling ranking and keeps only the rows for type, which is matched against
     * "TEST", "ODI" and "T20"; any other value leaves the list empty. Every call issues a new
     * network request.
     */
    public void parseJson(final String type) {
        gifLoader.setVisibility(View.VISIBLE);
        // The list is emptied and the RecyclerView's child views are removed directly.
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        JSONObject jobjAuth = new JSONObject();
        try {
            // The body carries only the stored key under package_name; a JSONException here is
            // only logged and the request is still sent.
            jobjAuth.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST to the bowling ranking endpoint built from the cric_live string resource; Volley
        // delivers both listeners on the main thread, so they update views directly.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.rankingBowling(getString(R.string.cric_live)), jobjAuth, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The index entries hold the first serial of the TEST, ODI and T20 sections
                    JSONArray jsonArray = response.getJSONArray("index");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ranking = jsonArray.getJSONObject(i);
                        String serial_id = ranking.getString("serial_id");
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

                    // Worked example: index serials "1", "51" and "101" give boundaries 1, 51 and
                    // 101. A row's format is decided only by where its serial falls relative to
                    // these numbers, not by its position in the array.
                    int testSerialInt = Integer.parseInt(testSerial);
                    int odiSerialInt = Integer.parseInt(odiSerial);
                    int T20SerialInt = Integer.parseInt(t20Serial);


                    JSONArray bowlingArray = response.getJSONArray("bowling");
                    for (int i = 0; i < bowlingArray.length(); i++) {
                        JSONObject battingList = bowlingArray.getJSONObject(i);

                        String id = "";
                        String image = "";
                        String serial_id = battingList.getString("serial_id");
                        String country = "";
                        String name = "";
                        String link = "";
                        String rating = "";

                        int serial_idInt = Integer.parseInt(serial_id);

                        // With the example boundaries, TEST keeps serials below 51. testSerialInt
                        // is not used as a lower bound, so any serial under 51, including ones
                        // below 1, counts as TEST.
                        if (type.equals("TEST")) {
                            if (serial_idInt < odiSerialInt) {
                                id = battingList.getString("id");
                                image = battingList.getString("image");
                                country = battingList.getString("country");
                                name = battingList.getString("name");
                                link = battingList.getString("link");
                                rating = battingList.getString("rating");
                                PlayerRanking mResult = new PlayerRanking(name, image, country, rating, id, link);
                                rankingList.add(mResult);
                            }
                        }

                        // With the example boundaries, ODI keeps the half-open range from 51 up to
                        // but not including 101.
                        if (type.equals("ODI")) {
                            if (serial_idInt < T20SerialInt) {
                                if (serial_idInt >= odiSerialInt) {
                                    id = battingList.getString("id");
                                    image = battingList.getString("image");
                                    country = battingList.getString("country");
                                    name = battingList.getString("name");
                                    link = battingList.getString("link");
                                    rating = battingList.getString("rating");
                                    PlayerRanking mResult = new PlayerRanking(name, image, country, rating, id, link);
                                    rankingList.add(mResult);
                                }
                            }
                        }

                        // With the example boundaries, T20 keeps every serial from 101 upward,
                        // with no upper bound.
                        if (type.equals("T20")) {
                            if (serial_idInt >= T20SerialInt) {
                                id = battingList.getString("id");
                                image = battingList.getString("image");
                                country = battingList.getString("country");
                                name = battingList.getString("name");
                                link = battingList.getString("link");
                                rating = battingList.getString("rating");
                                PlayerRanking mResult = new PlayerRanking(name, image, country, rating, id, link);
                                rankingList.add(mResult);
                            }
                        }

                    }
                    // One notification after the loop redraws the filtered list in a single pass;
                    // an empty result simply shows no rows.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures hide the loader and show errorTV with a message chosen by the
                // VolleyError subtype; a subtype not listed leaves message null, so errorTV gets
                // no text.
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
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);
    }


    /**
     * Builds the dialog from getContext(), which is valid here because it is only called from
     * onCreateView. The dialog cannot be dismissed by back or by touching outside it, and its
     * single OK button finishes the host activity, so the user cannot get past a failed check.
     */
    private void noInternetConnection(String s, String s2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(s);
        builder.setMessage(s2);
        builder.setCancelable(false);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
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
