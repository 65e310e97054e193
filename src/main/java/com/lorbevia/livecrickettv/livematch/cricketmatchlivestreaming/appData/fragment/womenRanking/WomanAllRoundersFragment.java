/*
 * Shows a women's all-rounder ranking list that it downloads with Volley and splits into two
 * formats by comparing serial ids. onCreateView first checks connectivity and then calls
 * SSLCapturing; if either check blocks, a non-cancelable dialog ends the host activity and the
 * list is never set up. Otherwise subContentView binds the views, builds the adapter over the
 * shared rankingList, wires the two tab buttons and loads the "ODI" rows. Each parseJson call
 * empties rankingList and posts the stored package key, and the response callback refills the list
 * and redraws it.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.womanRankingAdapter.WomanPlayerAdapter;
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

public class WomanAllRoundersFragment extends Fragment {

    private View mView;
    public SharedPreferences mCricLivePref;
    /**
     * This is the same list object the adapter is built with, so parseJson fills it in place and
     * only needs notifyDataSetChanged to redraw; giving the field a new list would leave the
     * adapter showing the old one.
     */
    public List<PlayerRanking> rankingList;
    public WomanPlayerAdapter rankingAdapter;
    private RecyclerView rvRanking;
    public TextView errorTV;
    public GifTextView gifLoader;

    private String api_key;
    /**
     * This holds the serial id of the second entry of the response's "index" array. All-rounder
     * rows below it count as ODI, and rows at or above it count as T20. The value carries over
     * between requests.
     */
    public String odiSerial;

    public LinearLayout testBg;
    public LinearLayout odiBg;

    private ConstraintLayout testBtnClick;
    public TextView testTv;
    private ConstraintLayout odiBtnClick;
    public TextView odiTV;

    public String testSerial;

    /**
     * A new queue is made in subContentView on each view creation. parseJson uses it, so parseJson
     * must not run before subContentView.
     */
    private RequestQueue requestQueue;

    public WomanAllRoundersFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_woman_all_rounders, container, false);

        // Connectivity is checked first, so with no connection the dialog uses noConnectionTitle and noConnectionMessage
        // even if the second check would also fail. At most one dialog is shown per view creation.
        if(!NoInternet.checkConnection(getContext())){
            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
        }

        else if(SSLCapturing.checkSSLStatus()){
            // This runs only when the device is connected and SSLCapturing.checkSSLStatus()
            // returns true. The inflated view is still returned, but no list is set up.
            noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);
        }

        else {
            // Only this branch binds the widgets and starts the first download; in the other two
            // branches every view field stays null.
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
        // The key read here is sent as package_name in every request. If it was never stored, the
        // literal string "null" is sent.
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        api_key = mCricLivePref.getString("point_table_key", "null");

        gifLoader = mView.findViewById(R.id.gifLoader);
        errorTV = mView.findViewById(R.id.errorTV);

        testBtnClick = mView.findViewById(R.id.testBtnClick);
        odiBtnClick = mView.findViewById(R.id.odiBtnClick);

        testTv = mView.findViewById(R.id.testTv);
        odiTV = mView.findViewById(R.id.odiTV);

        testBg = mView.findViewById(R.id.testBg);
        odiBg = mView.findViewById(R.id.odiBg);




        requestQueue = Volley.newRequestQueue(getActivity());

        rvRanking = mView.findViewById(R.id.rvCategory);
        rankingList = new ArrayList<>();
        // The cast holds because rankingList was created as an ArrayList on the line above.
        rankingAdapter =new WomanPlayerAdapter((ArrayList<PlayerRanking>) rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // This tab's views use "test" ids, but it loads "T20", which selects rows whose serial id
        // is at or above odiSerial. It highlights itself and greys the other tab before reloading.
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

        // The first load shows ODI rows without recolouring either tab, so both tabs keep their
        // layout colours until one is clicked.
        parseJson("ODI");
    }

    public void parseJson(String matchType) {
        gifLoader.setVisibility(View.VISIBLE);
        // The list is emptied before the request is sent, and the RecyclerView's child views are
        // also removed, so old rows are not shown while loading.
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();

        JSONObject object = new JSONObject();
        try {
            object.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is a POST whose body is {"package_name": key}. Volley delivers both listeners on
        // the main thread, so they can change views directly.
        JsonObjectRequest objectrequest = new JsonObjectRequest(Request.Method.POST, Apis.rankingWomanAllRounder(getString(R.string.cric_live)), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the first two "index" entries are kept: entry 0 goes to testSerial and
                    // entry 1 to odiSerial. Every entry's serial id is logged.
                    JSONArray jsonArray = response.getJSONArray("index");
                    for (int i = 0; i < jsonArray.length()  ; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String serialId = jsonObject.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS" , serialId);

                        if (i==0) testSerial = serialId;

                        if (i==1) odiSerial = serialId;



                    }

                    // Both fields must hold integer strings here. If "index" has fewer than two
                    // entries, the fields keep the values from an earlier response, or stay null
                    // on the first load.
                    int testSerialNumber = Integer.parseInt(testSerial);
                    int odiSerialNumber = Integer.parseInt(odiSerial);

                    // Rows are split by comparing their serial id with odiSerialNumber. For
                    // example, with odiSerial "21", rows 5 and 20 go to "ODI" and rows 21 and 40
                    // go to "T20". The two conditions never overlap, and any other matchType adds
                    // no rows.
                    JSONArray jsonArray2 = response.getJSONArray("all-rounder");
                    for (int i = 0 ; i<jsonArray2.length() ; i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);
                        int serialId = Integer.parseInt(jsonObject.getString("serial_id"));

                        if(matchType.equals("ODI") && serialId < odiSerialNumber) {
                            String playerId = jsonObject.getString("id");
                            String imageUrl = jsonObject.getString("image");
                            String playerCountry = jsonObject.getString("country");
                            String playerName = jsonObject.getString("name");
                            String playerUrl = jsonObject.getString("link");
                            String playerRating = jsonObject.getString("rating");


                            // The PlayerRanking arguments go in this order: name, image, country,
                            // rating, id, link.
                            rankingList.add(new PlayerRanking(playerName, imageUrl,playerCountry, playerRating, playerId, playerUrl));
                        }

                        if(matchType.equals("T20") && serialId >= odiSerialNumber) {
                            String playerId = jsonObject.getString("id");
                            String imageUrl = jsonObject.getString("image");
                            String playerCountry = jsonObject.getString("country");
                            String playerName = jsonObject.getString("name");
                            String playerUrl = jsonObject.getString("link");
                            String playerRating = jsonObject.getString("rating");


                            rankingList.add(new PlayerRanking(playerName, imageUrl,playerCountry, playerRating, playerId, playerUrl));
                        }
                    }
                    // The adapter is notified once, after the whole loop, and only then is the
                    // loader hidden.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException | NumberFormatException e) {
                    // A missing key or wrong type stops the loop at that row. Rows added before it
                    // are still shown and the loader is hidden.
                    e.printStackTrace();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                // The first matching instanceof test sets the text. Error types not listed leave
                // message null, so the label shows no text.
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
        }){
            // No headers are added, so the request carries only Volley's defaults.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            // Declares the body as JSON in UTF-8, which matches the JSONObject body.
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };


        // The request runs in the background, so parseJson returns at once with the loader still
        // showing.
        requestQueue.add(objectrequest);
    }

    /**
     * Builds a blocking alert. setCancelable(false) stops the back button or an outside tap from
     * closing it, so OK is the only way out.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closing the dialog ends the whole host activity, not just this fragment.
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
