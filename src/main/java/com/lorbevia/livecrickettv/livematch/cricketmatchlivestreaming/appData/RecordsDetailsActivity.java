/*
 * Details of one record, opened from RecordListAdapter with the extras url, status, state and
 * category. The category is the title; state "Batting" posts to the batting details address, any
 * other (the bowling list sends "Blowing") to the bowling one. Rows with a "details" object expand
 * to show it; the others show only the player.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.MyAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.RecordDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class RecordsDetailsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    public GifTextView gifLoader;
    public TextView errorTV;
    public RecyclerView rvRecordDetails;
    public List<RecordDetails> recordDetailsList;
    public MyAdapter myAdapter;
    /**
     * url, status, state and category are the launching extras; key is the stored point_table_key.
     */
    private String url, status, state, category, key;
    public SharedPreferences mCricLivePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records_details);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // Falls back to the literal text "null" when no key was stored.
        key = mCricLivePref.getString("point_table_key", "null");
        url = getIntent().getStringExtra("url");
        status = getIntent().getStringExtra("status");
        state = getIntent().getStringExtra("state");
        category = getIntent().getStringExtra("category");
        // The category extra becomes the screen title; it is null when the extra is missing.
        setTitle(category);
        requestQueue = Volley.newRequestQueue(this);
        gifLoader = findViewById(R.id.gifLoader);
        errorTV = findViewById(R.id.errorTV);
        rvRecordDetails = findViewById(R.id.rvRecordDetails);
        // Created empty here; the response fills it before MyAdapter is built.
        recordDetailsList = new ArrayList<>();
        getRecordDetails();
    }

    private void getRecordDetails() {
        // Shown until a callback hides it.
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("package_name", key);
            jsonBody.put("url", url);
            // status is forwarded as received, together with url and the stored key.
            jsonBody.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Comparing from the literal keeps a null state from throwing. Null, like any value other
        // than "Batting", selects the bowling address.
        String address = "Batting".equals(state)
                ? Apis.cricketRecordsDetails(getString(R.string.cric_live))
                : Apis.cricketRecordsDetailsBlowing(getString(R.string.cric_live));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, address, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray rows = response.getJSONArray("data");
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.getJSONObject(i);
                                // optJSONObject returns null both when details is absent and when
                                // it is not an object, so either case yields a player-only row.
                                JSONObject details = row.optJSONObject("details");
                                if (details == null) {
                                    // Empty strings fill the five detail slots, and false marks
                                    // the row as having nothing to expand.
                                    recordDetailsList.add(new RecordDetails(row.getString("player"), "", "", "", "", "", false));
                                } else {
                                    // All five keys, sub_text and s1 to s4, must be present; one
                                    // missing sends control to the catch and no list is shown.
                                    recordDetailsList.add(new RecordDetails(row.getString("player"),
                                            details.getString("sub_text"),
                                            details.getString("s1"),
                                            details.getString("s2"),
                                            details.getString("s3"),
                                            details.getString("s4"),
                                            true));
                                }
                            }
                            // Built after parsing, since MyAdapter seeds its collapsed states from
                            // the rows it is given.
                            myAdapter = new MyAdapter(recordDetailsList);
                            // The layout manager and adapter are attached only on success, so a
                            // failure leaves the list empty under errorTV.
                            rvRecordDetails.setLayoutManager(new LinearLayoutManager(RecordsDetailsActivity.this));
                            rvRecordDetails.setAdapter(myAdapter);
                            gifLoader.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            gifLoader.setVisibility(View.GONE);
                            // A missing data array or row key lands here, with the same outcome as
                            // a network failure.
                            errorTV.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        gifLoader.setVisibility(View.GONE);
                        errorTV.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Volley delivers both callbacks on the main thread, which is why they change views
        // directly.
        requestQueue.add(request);
    }
}
