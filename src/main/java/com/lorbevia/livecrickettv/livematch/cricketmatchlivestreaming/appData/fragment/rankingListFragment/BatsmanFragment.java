/*
 * Shows batting rankings for one match format at a time, fetched by a JSON POST through Volley and
 * filtered on the device. onCreateView inflates the layout and runs subContentView only when the
 * connection check passes and the SSL check returns false; otherwise a blocking dialog closes the
 * host activity. subContentView binds the views, shares one list with RankingAdapter, wires three
 * format tabs and loads TEST first. Each parseJson call empties that shared list, requests the
 * whole batting table and keeps only the rows whose serial_id falls in the chosen format's range.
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

public class BatsmanFragment extends Fragment {

    /**
     * The single list instance given to RankingAdapter; parseJson clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing the current rows.
     */
    public List<PlayerRanking> rankingList;
    public RankingAdapter rankingAdapter;
    private RecyclerView rvRanking;
    private View mView;
    public SharedPreferences mCricLivePref;
    private String api_key;
    private RequestQueue requestQueue;
    /**
     * serial_id strings read from the first three entries of the response's "index" array; they
     * mark where each format's rows begin in the "batting" array and keep their values between
     * requests.
     */
    public String testSerial, odiSerial, t20Serial;
    public TextView errorTV, odiTV, t20TV, testTv;
    public GifTextView gifLoader;
    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public LinearLayout testBg, odiBg, t20bg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_batsman, container, false);

        //Check Internet Access
        if(!NoInternet.checkConnection(getContext())){
            String title = AppValues.noConnectionTitle;
            String message = AppValues.noConnectionMessage;
            noInternetConnection(title, message);
        }

        // Check SSL Status
        else if(SSLCapturing.checkSSLStatus()){
            String title = AppValues.captureTitle;
            String message = AppValues.captureMessage;
            noInternetConnection(title, message);
        }
        else {

            // Every Code for this Fragment run under subContentView Method
            subContentView();
        }

        return mView;
    }

    private void subContentView() {

        // When the key has never been saved, the four-letter string "null" is what gets sent as
        // package_name.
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


        // A new request queue is created each time subContentView runs, that is, once per view
        // creation.
        requestQueue = Volley.newRequestQueue(getActivity());
        //List for store data from API
        rankingList = new ArrayList<>();
        rvRanking = mView.findViewById(R.id.rvCategory);
        // RankingAdapter Created
        rankingAdapter = new RankingAdapter(rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Each tab listener highlights its own tab with selectedColor and colorPrimary, resets the
        // other two tabs to the fixed background colour and black text, then reloads. The keys
        // "TEST", "ODI" and "T20" must match the strings compared in parseJson.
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

        // The first load uses TEST, so the list opens on the TEST range without a tab click.
        parseJson("TEST");

    }

    //Parse Json Response from the API
    public void parseJson(final String type) {
        // Requires subContentView to have run first, since the loader, list, adapter and queue are
        // all set there. The loader stays visible until a response or error arrives.
        gifLoader.setVisibility(View.VISIBLE);
        // The rows and views from the previous tab are dropped before the request, so the new
        // format's rows are never mixed with the old ones.
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        rankingList.clear();
        rankingAdapter.notifyDataSetChanged();
        rvRanking.removeAllViews();
        rvRanking.removeAllViewsInLayout();
        // Body of Json Post Request
        JSONObject requestBody = new JSONObject();
        try {
            // If the put fails, the stack trace is printed and the request is sent with an empty
            // body.
            requestBody.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Json Post Request
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Apis.rankingBatting(getString(R.string.cric_live)), requestBody,
                new Response.Listener<JSONObject>() {
                    // Every tab fetches the full table; the format filtering happens here, not on
                    // the server.
                    @Override
                    public void onResponse(JSONObject response) {
                        // Adding values to the variables from the API Reponse Start From Here
                        try {

                            // Only positions 0, 1 and 2 of "index" are used: they give the
                            // starting serial_id of the TEST, ODI and T20 blocks in that order.
                            // Any further entries are read but ignored.
                            JSONArray jsonArray = response.getJSONArray("index");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String serialId =  object.getString("serial_id");
                                if(i == 0){
                                    testSerial = serialId;
                                }
                                if(i == 1){
                                    odiSerial = serialId;
                                }
                                if(i == 2){
                                    t20Serial = serialId;
                                }
                            }
                            // The bounds split "batting" into ranges. For example, index serials
                            // "1", "51" and "101" give TEST below 51, ODI from 51 to 100, and T20
                            // from 101 up.
                            int testBoundStart = Integer.parseInt(testSerial);
                            int odiBoundStart = Integer.parseInt(odiSerial);
                            int t20BoundStart = Integer.parseInt(t20Serial);

                            JSONArray array = response.getJSONArray("batting");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                int serialId = Integer.parseInt(object.getString("serial_id"));

                                // The three ranges do not overlap, so each row is added by at most
                                // one branch. TEST has no lower bound, so any row below the ODI
                                // start counts as TEST.
                                if(type.equals("TEST") && serialId < odiBoundStart) {
                                    String id = object.getString("id");
                                    String image = object.getString("image");
                                    String country  = object.getString("country");
                                    String name = object.getString("name");
                                    String pAI = object.getString("link");
                                    String point = object.getString("rating");
                                    // The constructor takes name, image, country, rating, id,
                                    // link, in that order, which differs from the order in which
                                    // the fields are read.
                                    rankingList.add(new PlayerRanking(name, image, country, point, id, pAI));
                                }
                                if(type.equals("ODI") && serialId < t20BoundStart && serialId >= odiBoundStart) {
                                    String id = object.getString("id");
                                    String image = object.getString("image");
                                    String country  = object.getString("country");
                                    String name = object.getString("name");
                                    String pAI = object.getString("link");
                                    String point = object.getString("rating");
                                    rankingList.add(new PlayerRanking(name, image, country, point, id, pAI));
                                }

                                // T20 has no upper bound, so every row from the T20 start to the
                                // end of the array is kept.
                                if(type.equals("T20") && serialId >= t20BoundStart) {
                                    String id = object.getString("id");
                                    String image = object.getString("image");
                                    String country  = object.getString("country");
                                    String name = object.getString("name");
                                    String pAI = object.getString("link");
                                    String point = object.getString("rating");
                                    rankingList.add(new PlayerRanking(name, image, country, point, id, pAI));
                                }
                            }
                            // Notify Adapter that Data is fetched and ready to bind in layout item view
                            rankingAdapter.notifyDataSetChanged();
                            // The loader is hidden only after the adapter is notified, so the rows
                            // appear as the spinner disappears.
                            gifLoader.setVisibility(View.GONE);

                        } catch (JSONException | NumberFormatException e) {
                            // A JSONException, such as a missing key, stops the loop. Rows added
                            // before the failure are kept and shown, and the exception message
                            // appears in a toast.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            // Notify Adapter with whatever data was fetched
                            rankingAdapter.notifyDataSetChanged();
                            gifLoader.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            // Volley reports network, server and parse failures here. The loader is hidden and the
            // error view shown, and the list keeps whatever parseJson cleared it to.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);
                String errorMessage = null;

                // The message is chosen by error subclass in this order; the first instanceof that
                // matches wins.
                if (error instanceof NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Auth Fail Error!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMessage = "API Connection Error or Forbidden !!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                }
                // If no branch matched, errorMessage is still null; the string concatenation in
                // the toast turns that null into text.
                errorTV.setText(errorMessage);
                getActivity();
                Toast.makeText(getActivity(), ""+errorMessage, Toast.LENGTH_SHORT).show();

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returning a new empty map means no extra headers are added to the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }
            @Override
            public String getBodyContentType() {
                // Declares the body as UTF-8 JSON, matching the JSONObject passed as requestBody.
                return "application/json; charset=utf-8";
            }

        };

        // The request runs asynchronously. Volley calls the listeners on the main thread, which is
        // why they can touch the views directly.
        requestQueue.add(jsonObjectRequest);

    }

    // Alert Dialog that closes the activity when confirmed
    private void noInternetConnection(String title, String message) {
        // The dialog is built on the fragment's context and reuses one layout for both the
        // connection and SSL cases, with text taken from AppValues.
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());

        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside touches cannot dismiss the dialog, so OK is the only way out,
        // and it finishes the host activity.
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
