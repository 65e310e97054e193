/*
 * Lists women's batting rankings fetched by a Volley POST and filters them into two formats using
 * serial-id boundaries from the response. onCreateView runs a connectivity check and an
 * SSLCapturing check; when either blocks, it shows a dialog whose button finishes the host
 * activity and skips all setup. Otherwise subContentView binds the widgets, attaches an adapter to
 * the shared rankingList, hooks the two tabs to parseJson and requests the "ODI" rows. parseJson
 * clears the list, sends the stored package key, and in its response callback appends the matching
 * "batting" rows and redraws.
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

public class WomanBatsmanFragment extends Fragment {

    private View mView;
    public SharedPreferences mCricLivePref;

    /**
     * The adapter keeps a reference to this exact list, so updates are made in place with clear
     * and add, followed by notifyDataSetChanged.
     */
    public List<PlayerRanking> rankingList;
    public WomanPlayerAdapter rankingAdapter;
    private RecyclerView rvRanking;


    public TextView errorTV;
    public GifTextView gifLoader;

    private String api_key;
    /**
     * These are filled from entries 0 and 1 of the response's "index" array. odiSerial is the
     * boundary between ODI rows (below it) and T20 rows (at or above it). Both values persist
     * across requests.
     */
    public String testSerial, odiSerial;

    public LinearLayout testBg;
    public LinearLayout odiBg;

    public ConstraintLayout testBtnClick;
    public TextView testTv;
    public ConstraintLayout odiBtnClick;
    public TextView odiTV;



    /**
     * This is created inside subContentView. parseJson needs it, so parseJson depends on
     * subContentView having run first.
     */
    private RequestQueue requestQueue;

    public WomanBatsmanFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_woman_batsman, container, false);

        // With no connection, the noConnectionTitle and noConnectionMessage dialog is shown and the SSLCapturing check
        // is not reached.
        if(!NoInternet.checkConnection(getContext())){
            noInternetConnection(AppValues.noConnectionTitle, AppValues.noConnectionMessage);
        }

        else if(SSLCapturing.checkSSLStatus()){
            // This runs only when the device is online and checkSSLStatus() returns true. The view
            // is returned with no adapter and no request.
            noInternetConnection(AppValues.captureTitle, AppValues.captureMessage);
        }

        else {
            // Only this path binds the widgets and starts the first download; the dialog paths
            // leave the view fields null.
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
        // The value stored under "point_table_key" becomes package_name in each request body. When
        // the key is absent, the literal text "null" is sent.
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
        // The downcast works because rankingList was created as an ArrayList just above.
        rankingAdapter =new WomanPlayerAdapter((ArrayList<PlayerRanking>) rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // This tab uses "test" view ids but requests "T20" rows, meaning serial ids at or above
        // odiSerial. It swaps the highlight colours before loading.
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

        // The initial load uses the ODI filter without setting any tab colours, so both tabs look
        // as the layout defines them.
        parseJson("ODI");
    }


    public void parseJson(String matchType) {
        gifLoader.setVisibility(View.VISIBLE);
        // The list is cleared before the request goes out, and the old child views are removed, so
        // no earlier rows show during loading.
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
        // This POST sends {"package_name": key} as its body. Volley runs both callbacks on the
        // main thread, so views can be updated inside them.
        JsonObjectRequest objectrequest = new JsonObjectRequest(Request.Method.POST, Apis.rankingWomanBatting(getString(R.string.cric_live)), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Entry 0 of "index" becomes testSerial and entry 1 becomes odiSerial. Any
                    // later entries are only logged.
                    JSONArray jsonArray = response.getJSONArray("index");
                    for (int i = 0; i < jsonArray.length()  ; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String serialId = jsonObject.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS" , serialId);

                        if (i==0) testSerial = serialId;

                        if (i==1) odiSerial = serialId;



                    }

                    // Both fields must contain integer text here. If "index" holds fewer than two
                    // entries, the fields keep earlier values, or are null on the very first load.
                    int testSerialNumber = Integer.parseInt(testSerial);
                    int odiSerialNumber = Integer.parseInt(odiSerial);

                    // Each row's serial id is compared with odiSerialNumber. For example, if
                    // odiSerial is "11", rows 3 and 10 go to "ODI" and rows 11 and 25 go to "T20".
                    // The two tests never overlap, and any other matchType yields an empty list.
                    JSONArray jsonArray2 = response.getJSONArray("batting");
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
                    // A single notify after the loop redraws every appended row at once, and then
                    // the loader is hidden.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException | NumberFormatException e) {
                    // If a row lacks a key or has the wrong type, parsing stops there. Rows
                    // appended earlier are still displayed and the loader is hidden.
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

                // The first matching instanceof branch decides the text. Any VolleyError type not
                // listed leaves message null, so the label is blank.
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
            // The header map is left empty, so only Volley's default headers are sent.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            // The body is declared as UTF-8 JSON, in line with the JSONObject passed to the
            // request.
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };


        // Adding to the queue starts the request in the background. This method returns
        // immediately with the loader still visible.
        requestQueue.add(objectrequest);
    }

    /**
     * Builds an alert that cannot be cancelled by back press or an outside tap; its single button
     * is the only way to close it.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Pressing OK finishes the host activity itself, not only this fragment.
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
