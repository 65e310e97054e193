/*
 * Shows a list of batting records for one of three match formats, loaded from a remote endpoint
 * and switched by three tab controls. onCreateView first checks connectivity and then
 * SSLCapturing.checkSSLStatus(). Only when both checks pass does subContentView bind the views,
 * create the Volley queue and adapter, and wire the tabs. Every tab click, and the first load,
 * goes through parseJson, which clears the shared recordsList, posts the stored key, and refills
 * that list from the response array for the chosen format. When a check fails, a dialog that
 * cannot be dismissed is shown instead, and its OK button finishes the host activity.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment.records;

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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.recordsAdapter.RecordListAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Records;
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

public class BattingRecordsFragment extends Fragment {
    /**
     * These view fields are assigned only in subContentView, so they stay null when onCreateView
     * takes a dialog branch; parseJson and the tab listeners depend on subContentView having run
     * first.
     */
    public GifTextView gifLoader;
    public TextView errorTV;
    public TextView testTv, odiTV, t20TV;
    public ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;
    public LinearLayout testBg, odiBg, t20bg;
    private RequestQueue requestQueue;
    private RecyclerView rvCategory;
    /**
     * Backing list given to recordListAdapter; parseJson clears and refills this same instance and
     * then calls notifyDataSetChanged, so code that assigns a new list here would detach it from
     * the adapter.
     */
    public List<Records> recordsList;
    public RecordListAdapter recordListAdapter;
    public SharedPreferences mCricLivePref;
    /**
     * Holds the "point_table_key" preference, or the literal string "null" when it is absent; it
     * is sent as package_name in every request body.
     */
    private String api_key;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_batting_records, container, false);
        // Connectivity is checked before the SSL status; a failed connection check shows the
        // AppValues.noConnectionTitle/noConnectionMessage dialog and checkSSLStatus is not called at all.
        if (!NoInternet.checkConnection(getContext())) {
            String title = AppValues.noConnectionTitle;
            String message = AppValues.noConnectionMessage;

            noInternetConnection(title, message);
        } else if (SSLCapturing.checkSSLStatus()) {
            String title = AppValues.captureTitle;
            String message = AppValues.captureMessage;
            noInternetConnection(title, message);
        } else {
            subContentView();
        }

        return mView;
    }

    private void subContentView() {
        // The key is read once here into api_key, so a later change to this preference is only
        // picked up when subContentView runs again for a new view.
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
        
        // One Volley queue per created view; all three tabs post their requests through it.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvCategory = mView.findViewById(R.id.rvCategory);
        recordsList = new ArrayList<>();
        // The adapter is built around recordsList before any data arrives, so it starts empty and
        // shows rows only after a response fills the list.
        recordListAdapter = new RecordListAdapter(recordsList);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(recordListAdapter);

        // Each tab listener gives its own tab the highlight background "#E83C5898" with white
        // text, resets the other two to "#B7E0E0E0" with black text, then loads that format. The
        // three listeners differ only in which tab is highlighted and in the category string.
        // Color.parseColor reads eight-digit values as alpha, then red, green and blue.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#E83C5898"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                // The category string must equal one of the response keys "TEST", "ODI" or "T20",
                // or the response callback adds no rows.
                parseJson("TEST");
            }
        });

        odiBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#E83C5898"));
                odiTV.setTextColor(getResources().getColor(R.color.white));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                parseJson("ODI");
            }
        });

        t20BtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                testTv.setTextColor(getResources().getColor(R.color.black));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#E83C5898"));
                t20TV.setTextColor(getResources().getColor(R.color.white));

                parseJson("T20");
            }
        });

        // Initial load of the Test format; this call changes no tab colours.
        parseJson("TEST");
    }

    /**
     * The list is cleared when a request is sent, not when its response arrives, so each callback
     * only appends. A tab click cancels the request still pending, so only one answer fills it.
     */
    public void parseJson(final String category) {
        gifLoader.setVisibility(View.VISIBLE);
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        recordsList.clear();
        recordListAdapter.notifyDataSetChanged();
        // Removing the child views drops the rows already on screen right away.
        rvCategory.removeAllViews();
        rvCategory.removeAllViewsInLayout();
        JSONObject jsonRequest = new JSONObject();
        try {
            // The body is {"package_name": api_key}; if put throws, the exception is only logged
            // and the request is still sent.
            jsonRequest.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST to the URL that Apis.cricketRecordsBatting builds from the cric_live string
        // resource; Volley delivers both callbacks on the main thread, so they may touch views
        // directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.cricketRecordsBatting(getString(R.string.cric_live)), jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // All three arrays are read before the category is checked, so a response
                    // missing any of the keys TEST, ODI or T20 throws here and the list stays
                    // empty, even when the chosen format's own array is present.
                    JSONArray TEST = response.getJSONArray("TEST");
                    JSONArray ODI = response.getJSONArray("ODI");
                    JSONArray T20 = response.getJSONArray("T20");

                    // Only the block matching category runs. Each element needs id, name, link and
                    // status strings; if element k lacks one, getString throws after k records
                    // were added. For example, a five-element array whose fourth element has no
                    // "link" leaves three rows.
                    if (category.equals("TEST")) {
                        for (int i = 0; i < TEST.length(); i++) {
                            JSONObject jsonObject = TEST.getJSONObject(i);
                            // Every row built in this fragment gets the constant "Batting" as its
                            // fifth Records argument.
                            recordsList.add(new Records(
                                    jsonObject.getString("id"),
                                    jsonObject.getString("name"),
                                    jsonObject.getString("link"),
                                    jsonObject.getString("status"),
                                    "Batting"
                            ));
                        }
                    }
                    if (category.equals("ODI")) {
                        for (int i = 0; i < ODI.length(); i++) {
                            JSONObject jsonObject = ODI.getJSONObject(i);
                            recordsList.add(new Records(
                                    jsonObject.getString("id"),
                                    jsonObject.getString("name"),
                                    jsonObject.getString("link"),
                                    jsonObject.getString("status"),
                                    "Batting"
                            ));
                        }
                    }
                    if (category.equals("T20")) {
                        for (int i = 0; i < T20.length(); i++) {
                            JSONObject jsonObject = T20.getJSONObject(i);
                            recordsList.add(new Records(
                                    jsonObject.getString("id"),
                                    jsonObject.getString("name"),
                                    jsonObject.getString("link"),
                                    jsonObject.getString("status"),
                                    "Batting"
                            ));
                        }
                    }
                    // The adapter is notified once, after the whole array has been copied.
                    recordListAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch repeats the notify and hides the loader, so rows added before the
                    // failure still appear and the loader does not stay visible.
                    recordListAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                gifLoader.setVisibility(View.GONE);
                errorTV.setVisibility(View.VISIBLE);

                // The first matching instanceof test wins, so their order decides the text; for a
                // VolleyError that matches none of them, message stays null and that null is what
                // errorTV and the toast receive.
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
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No headers are added; the empty map replaces Volley's default header map for
                // this request.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Declares the JSON body as UTF-8 so the server reads the package_name object as
                // JSON.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);
    }

    /**
     * Shared by both failed checks in onCreateView. With setCancelable(false), back presses and
     * outside taps cannot dismiss it, so OK is the only way out, and it finishes the whole host
     * activity rather than removing just this fragment.
     */
    private void noInternetConnection(String title1, String message1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title1);
        builder.setMessage(message1);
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
