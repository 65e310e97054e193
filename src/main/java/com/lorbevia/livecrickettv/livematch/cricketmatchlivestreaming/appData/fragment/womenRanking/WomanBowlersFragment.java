/*
 * Shows women bowler rankings in two views, ODI and T20, that the user switches between with two
 * tabs. onCreateView inflates the layout and calls subContentView only when NoInternet reports a
 * connection and SSLCapturing.checkSSLStatus() returns false. Otherwise it shows a blocking
 * dialog. subContentView binds the views, creates the Volley queue and an adapter over the shared
 * rankingList, wires both tabs and loads the ODI view. Every load goes through parseJson, which
 * empties the list, posts one request and refills the list from the response's bowling array
 * before notifying the adapter.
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

public class WomanBowlersFragment extends Fragment {

    private View mView;
    private RequestQueue requestQueue;

    /**
     * Backing list the adapter reads from. parseJson clears and refills this same instance, so it
     * must not be reassigned after subContentView creates it, or the adapter would keep showing
     * the old list.
     */
    public List<PlayerRanking> rankingList;
    public WomanPlayerAdapter rankingAdapter;

    private RecyclerView rvRanking;

    public GifTextView gifLoader;
    public TextView errorTV;

    /**
     * Taken from the first and second entries of the response's index array. odiSerial is the
     * boundary that splits bowling rows between the two views.
     */
    public String testSerial, odiSerial;
    /**
     * Value stored under point_table_key, or the text "null" when nothing is stored. It is sent as
     * package_name in every request body.
     */
    private String api_key;
    public SharedPreferences mCricLivePref;

    public ConstraintLayout testBtnClick, odiBtnClick;
    public TextView testTv, odiTV;
    public LinearLayout testBg, odiBg;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_woman_bowlers, container, false);

        // The connection check runs first, so the SSL check only runs when online. If either check
        // fails, the views stay unbound and no request is sent.
        if (!NoInternet.checkConnection(getContext())) {

            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);

        } else if (SSLCapturing.checkSSLStatus()){

            noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);

        } else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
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

        // One queue is built per created view, and every parseJson call adds its request to it.
        requestQueue = Volley.newRequestQueue(getActivity());

        rankingList = new ArrayList<>();

        rvRanking = mView.findViewById(R.id.rvCategory);
        // The cast holds because rankingList was created as an ArrayList just above.
        rankingAdapter = new WomanPlayerAdapter((ArrayList<PlayerRanking>) rankingList);
        rvRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRanking.setAdapter(rankingAdapter);

        // Highlights this tab, greys the other with a fixed translucent grey, and loads rows for
        // type "T20".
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

        // Mirror of the other tab: it swaps the colours and reloads with type "ODI".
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

        // The first load asks for ODI without changing any tab colours.
        parseJson("ODI");
    }

    /**
     * Keeps only rows for the given type. "ODI" takes bowling rows whose serial_id is below
     * odiSerial, and "T20" takes the rest. Any other string matches neither branch, so the list
     * stays empty.
     */
    public void parseJson(final String type) {

        // Clearing the list and child views before the request empties the screen while the loader
        // runs, so rows from the previous view do not linger.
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

        // POSTs to the URL that Apis builds from the cric_live string resource, with params as the
        // JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Apis.rankingWomanBowling(getString(R.string.cric_live)), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray indexArray = response.getJSONArray("index");
                    // Only indexes 0 and 1 are kept. Further entries are logged and ignored.
                    for (int i=0;i<indexArray.length();i++) {

                        JSONObject child = indexArray.getJSONObject(i);
                        String serial_id = child.getString("serial_id");
                        Log.d("SERIAL_ID_TEAMS", serial_id);

                        if (i == 0) {
                            testSerial = serial_id;
                        }
                        if (i == 1) {
                            odiSerial = serial_id;
                        }
                    }

                    // Both index entries must be present and numeric. Integer.parseInt throws
                    // NumberFormatException on null or non-digit text, caught with JSONException.
                    int testSerial_id = Integer.parseInt(testSerial);
                    int odiSerial_id = Integer.parseInt(odiSerial);

                    // Worked example: index serial_ids "1" and "11" give odiSerial_id 11. A row
                    // with serial_id 5 then goes to ODI, while rows with 11 or 15 go to T20.
                    JSONArray jsonArray = response.getJSONArray("bowling");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject child = jsonArray.getJSONObject(i);

                        int serial_id = Integer.parseInt(child.getString("serial_id"));

                        // The strict below test for ODI and the at-or-above test for T20 make the
                        // two views disjoint, and together they cover every row.
                        if (type.equals("ODI") && serial_id < odiSerial_id) {

                            String id = child.getString("id");
                            String image = child.getString("image");
                            String country = child.getString("country");
                            String name = child.getString("name");
                            String rating = child.getString("rating");
                            String link = child.getString("link");

                            // This local variable shadows the field, which is why the add uses the
                            // qualified WomanBowlersFragment.this.
                            PlayerRanking rankingList = new PlayerRanking(name, image, country,
                                    rating, id, link);
                            WomanBowlersFragment.this.rankingList.add(rankingList);
                        }
                        if (type.equals("T20") && serial_id >= odiSerial_id) {
                            String id = child.getString("id");
                            String image = child.getString("image");
                            String country = child.getString("country");
                            String name = child.getString("name");
                            String rating = child.getString("rating");
                            String link = child.getString("link");

                            rankingList.add(new PlayerRanking(name, image, country,
                                    rating, id, link));
                        }
                    }
                    // The adapter is notified once after the loop. The loader is hidden only here
                    // or in the catch.
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    rankingAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                    errorTV.setVisibility(View.VISIBLE);
                    errorTV.setText("Parsing error! Please try again after some time!!");
                }
            }
        }, new Response.ErrorListener() {
            // Hides the loader and reveals errorTV. The Volley error subclasses are tested in
            // order, and the first match picks the text.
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
            // No extra headers are sent. The content type comes from getBodyContentType below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and OK finishes the host activity.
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
