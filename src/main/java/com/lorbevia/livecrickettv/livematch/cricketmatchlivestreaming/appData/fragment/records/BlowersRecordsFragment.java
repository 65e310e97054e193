/*
 * Lists bowling records, tagged "Blowing", for the Test, ODI or T20 format, fetched by POST and
 * switched by three tab controls. onCreateView runs two checks, NoInternet.checkConnection and
 * SSLCapturing.checkSSLStatus(), and only when both pass does subContentView bind views, create
 * the request queue and adapter, and attach the tab listeners. The tabs and the first load all
 * call parseJson. parseJson empties the list that the adapter shares and sends the stored key. Its
 * callback then copies the response array named by the chosen category into that list. A failed
 * check shows a dialog that cannot be dismissed, and its OK button closes the host activity.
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

public class BlowersRecordsFragment extends Fragment {
    /**
     * Like the other view fields, this is only assigned in subContentView; when a dialog branch is
     * taken it stays null, so parseJson must not run before subContentView.
     */
    public GifTextView gifLoader;
    public TextView errorTV;
    public TextView testTv, odiTV, t20TV;
    public LinearLayout testBg, odiBg, t20bg;
    private RequestQueue requestQueue;
    private RecyclerView rvCategory;
    /**
     * recordListAdapter was constructed with this exact list; parseJson mutates it in place and
     * then notifies, so the field must keep pointing at the same instance.
     */
    public List<Records> recordsList;
    public RecordListAdapter recordListAdapter;
    public SharedPreferences mCricLivePref;
    /**
     * Read from the "point_table_key" preference with the string "null" as fallback; sent as
     * package_name in each request.
     */
    private String api_key;
    private View mView;
    private ConstraintLayout testBtnClick, odiBtnClick, t20BtnClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_blowers_records, container, false);
        // The connection check comes first; if it fails, the noConnectionTitle/noConnectionMessage dialog appears and
        // the SSL check is skipped.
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
        // api_key is captured once per subContentView call, so preference changes made afterwards
        // are not seen by later tab clicks on this view.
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
        // A fresh Volley queue for this view, shared by all three tabs' requests.
        requestQueue = Volley.newRequestQueue(getActivity());
        rvCategory = mView.findViewById(R.id.rvCategory);
        recordsList = new ArrayList<>();
        // The list starts empty, so the recycler shows nothing until the first response is copied
        // in.
        recordListAdapter = new RecordListAdapter(recordsList);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCategory.setAdapter(recordListAdapter);

        // Each listener highlights its own tab with "#E83C5898" and white text and greys the other
        // two with "#B7E0E0E0" and black text, then requests that format; only the highlighted tab
        // and the category string change between the three.
        testBtnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                testBg.setBackgroundColor(Color.parseColor("#E83C5898"));
                testTv.setTextColor(getResources().getColor(R.color.white));

                odiBg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                odiTV.setTextColor(getResources().getColor(R.color.black));

                t20bg.setBackgroundColor(Color.parseColor("#B7E0E0E0"));
                t20TV.setTextColor(getResources().getColor(R.color.black));

                // The string passed must match one of "TEST", "ODI" or "T20" exactly, since the
                // response callback compares against those literals.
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

        // Loads the Test format when the view is first built, without touching the tab colours.
        parseJson("TEST");
    }

    /**
     * Clearing happens at send time, while filling happens in the asynchronous callback; a tab
     * click cancels the request still pending, so only one answer fills the list.
     */
    public void parseJson(final String category) {
        gifLoader.setVisibility(View.VISIBLE);
        // The previous tab's request is dropped and its error hidden, so only this tab's
        // answer fills the list.
        requestQueue.cancelAll(request -> true);
        errorTV.setVisibility(View.GONE);
        recordsList.clear();
        recordListAdapter.notifyDataSetChanged();
        // Clearing the recycler's child views removes stale rows right away.
        rvCategory.removeAllViews();
        rvCategory.removeAllViewsInLayout();
        JSONObject jsonRequest = new JSONObject();
        try {
            // A failure to build the body is only logged; the request is still sent with whatever
            // the object holds.
            jsonRequest.put("package_name", api_key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST to the URL that Apis.cricketRecordsBowling builds from the cric_live string
        // resource; Volley runs the listeners on the main thread, so they update views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.cricketRecordsBowling(getString(R.string.cric_live)), jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // All three arrays must exist in the response, because each is read before the
                    // category test; if any one is missing, getJSONArray throws and the list stays
                    // empty.
                    JSONArray TEST = response.getJSONArray("TEST");
                    JSONArray ODI = response.getJSONArray("ODI");
                    JSONArray T20 = response.getJSONArray("T20");

                    // Only the array named by category is copied. A missing id, name, link or
                    // status in element k throws after k rows were added; for example, a T20 array
                    // of four whose second element lacks "status" ends with one row.
                    if (category.equals("TEST")) {
                        for (int i = 0; i < TEST.length(); i++) {
                            JSONObject jsonObject = TEST.getJSONObject(i);
                            // Every row built here gets the literal "Blowing" as its fifth Records
                            // argument.
                            recordsList.add(new Records(
                                    jsonObject.getString("id"),
                                    jsonObject.getString("name"),
                                    jsonObject.getString("link"),
                                    jsonObject.getString("status"),
                                    "Blowing"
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
                                    "Blowing"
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
                                    "Blowing"
                            ));
                        }
                    }
                    // Notifying once after the loop redraws the whole list in a single pass.
                    recordListAdapter.notifyDataSetChanged();
                    gifLoader.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the adapter is still notified and the loader hidden, so
                    // any rows copied before the exception are shown.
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

                // The instanceof tests are tried in the order written and the first match sets the
                // text; any other VolleyError leaves message null, and that null goes to both
                // errorTV and the toast.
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
                // Returns an empty map, so this request carries no extra headers.
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Marks the JSON body as UTF-8 for the server.
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(request);
    }

    /**
     * Used by both failed checks. setCancelable(false) leaves the OK button as the only way to
     * dismiss it, and pressing it finishes the host activity.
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
