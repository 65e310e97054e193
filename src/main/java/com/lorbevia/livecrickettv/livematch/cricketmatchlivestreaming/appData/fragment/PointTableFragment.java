/*
 * Fetches a list of point-table entries from a remote JSON endpoint and opens PtbViewActivity for
 * the entry the user taps. onCreateView inflates the layout and creates the Volley queue, then
 * runs two checks before loading anything. If there is no connection, or if
 * SSLCapturing.checkSSLStatus() returns true, it shows a blocking dialog whose only button
 * finishes the host activity. Otherwise subContentView reads the stored key, binds the views and
 * calls getChildValue. getChildValue posts the key, parses the "point" array into Point objects in
 * pointList, and only then builds the adapter; its click handler reads back from that same
 * pointList by position.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PtbViewActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable.TableAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.Point;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PointTableFragment extends Fragment {

    /**
     * Root view inflated in onCreateView. subContentView looks up the list and the loader inside
     * it, so it must be set before that call.
     */
    private View mView;
    /**
     * Created in onCreateView on every path, including the dialog paths where no request is ever
     * sent.
     */
    private RequestQueue requestQueue;
    public RecyclerView ptbTableRecyclerView;
    public SharedPreferences mCricLivePref;
    public GifTextView progressHub;
    /**
     * Holds Point objects typed as Object. Only the response handler fills it and the click
     * listener reads it, so adapter positions match indexes here.
     */
    public List<Object> pointList;
    public TableAdapter tableAdapter;

    private static final String TAG = "AdsStatusTAG";




    public PointTableFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       mView=inflater.inflate(R.layout.fragment_point_table, container, false);
       requestQueue = Volley.newRequestQueue(getContext());

       // Connection is checked first, and the SSL check runs only when a connection exists, so at
       // most one of the two dialogs appears.
       boolean isConnected = NoInternet.checkConnection(getActivity());

        if (!isConnected) {
            showErrorDialog(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        } else {
            if (SSLCapturing.checkSSLStatus()){
                showErrorDialog(AppValues.captureTitle,AppValues.captureMessage);

            }else {
                // Only this branch loads data. In the dialog branches the returned layout has no
                // list content.
                subContentView();
            }
        }
       // The inflated view is returned in every branch, so any dialog shows over the empty layout.
       return mView;
    }

    private void subContentView() {

        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // When no key is stored, the literal text "null" is sent as ptb_key, not a JSON null.
        String pointTableKey=mCricLivePref.getString("point_table_key","null");

        // A new list is made on every view creation, so items from an earlier view are never
        // appended to.
        pointList=new ArrayList<>();
        ptbTableRecyclerView= mView.findViewById(R.id.ptbTableRecyclerView);
        progressHub = mView.findViewById(R.id.gifLoader);

        // The list and views must be set before this call, because getChildValue shows the loader
        // at once and the callbacks write to them.
        getChildValue(pointTableKey);

    }

    private void getChildValue(final String pointTableKey) {

        // The loader is shown before the request; every outcome in the callbacks hides it again.
        progressHub.setVisibility(View.VISIBLE);

        // The body has the form {"ptb_key": key}; a JSONException here is only logged, and the
        // request is still sent.
        org.json.JSONObject  jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("ptb_key",pointTableKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // POSTs to the address from ApiLinks.pointTableSeriesUrl(). Volley delivers the response or
        // error on the main thread, which is why the callbacks touch views directly.
        JsonObjectRequest jsnObjectRequest = new JsonObjectRequest(
                Request.Method.POST, ApiLinks.pointTableSeriesUrl(), jsonObject,

                new Response.Listener<org.json.JSONObject>() {

                    @Override
                    public void onResponse(org.json.JSONObject response) {
                        try {
                            // If the "point" array is missing, a JSONException jumps to the catch,
                            // and no adapter is ever attached.
                            final JSONArray jsonArray = response.getJSONArray("point");

                            for (int i=0; i<jsonArray.length();i++){
                                JSONObject jsonObject= jsonArray.getJSONObject(i);
                                // Each element needs id, link and title as strings. One missing
                                // field throws and ends the loop; earlier entries stay in the list
                                // but are never shown, because the adapter is made after the loop.
                                pointList.add(new Point(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("link"),
                                        jsonObject.getString("title")
                                ));

                            }
                            // The adapter is built only after the whole array is parsed, so it
                            // receives the complete list.
                            tableAdapter = new TableAdapter(getActivity(), pointList, new TableAdapter.RecyclerViewClickLister()
                            {
                                @Override
                                public void onClick(View view, int position)
                                {
                                    // The position indexes pointList directly; the cast holds
                                    // because only Point objects are ever added.
                                    Point table = (Point) pointList.get(position);
                                    goToPointTableDetails(table.getTitle(),table.getLink());
                                }
                            });
                            // The layout manager is set only here, so the RecyclerView has none
                            // until a response succeeds.
                            ptbTableRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            ptbTableRecyclerView.setAdapter(tableAdapter);
                            tableAdapter.notifyDataSetChanged();

                            progressHub.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            // On a parse failure the loader is hidden and nothing else is shown.
                            e.printStackTrace();
                            progressHub.setVisibility(View.GONE);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors are only logged and the loader hidden; there is
                        // no retry and no message.
                        error.printStackTrace();
                        progressHub.setVisibility(View.GONE);

                    }
                });
        requestQueue.add(jsnObjectRequest);
    }

    /**
     * Passes the tapped entry's title as "name" and its link as "url" to PtbViewActivity. These
     * extra keys must match what that activity reads.
     */
    public void goToPointTableDetails(String title,String link){

        Intent mIntent=new Intent(getActivity(),PtbViewActivity.class);
        mIntent.putExtra("name",title);
        mIntent.putExtra("url",link);
        startActivity(mIntent);
    }

    /**
     * The dialog cannot be cancelled, so Back and taps outside do nothing. Close is the only way
     * out, and it finishes the whole host activity, not just this fragment.
     */
    private void showErrorDialog( String title, String message) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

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
