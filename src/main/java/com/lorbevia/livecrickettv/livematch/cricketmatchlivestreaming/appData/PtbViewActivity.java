/*
 * Shows the groups of one series. onCreate reads the stored point_table_key and the name and url
 * extras that PointTableFragment sends, sets the title and calls getGroupList. That method shows
 * the loader and posts url and key to the ApiLinks groups address; each entry of the "group" array
 * becomes a GroupList row in a TableGroupAdapter, whose rows open PointTwoDtlsActivity.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable.TableGroupAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.GroupList;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PtbViewActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    public GifTextView progressHub;
    public RecyclerView ptbGroupRecyclerView;
    /**
     * Starts empty in onCreate and is filled only by the response; the adapter is built around it
     * afterwards.
     */
    public List<GroupList> groupLists;
    public TableGroupAdapter tableGroupAdapter;
    /**
     * name and url are null when the launching intent lacks those extras.
     */
    private String name, url, key;
    private TextView titleNameTv;
    public SharedPreferences mCricLivePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptb_view);
        // One queue per screen, created before getGroupList adds to it.
        requestQueue = Volley.newRequestQueue(this);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // Falls back to the literal text "null" when no key was ever stored.
        key = mCricLivePref.getString("point_table_key", "null");
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);
        progressHub = findViewById(R.id.gifLoader);
        ptbGroupRecyclerView = findViewById(R.id.ptbGroupRecyclerView);
        // Must exist before getGroupList runs, since the response appends to it.
        groupLists = new ArrayList<>();
        getGroupList(url, key);
    }

    private void getGroupList(String url, String key) {

        progressHub.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so a missing url extra leaves url
            // out of the body.
            jsonBody.put("url", url);
            // The same stored key goes out here as ptb_key, where the other screens name it
            // package_name.
            jsonBody.put("ptb_key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                ApiLinks.pointTableGroupsUrl(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("group");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each group needs id, url and name. A missing one ends the loop
                                // in the catch before the adapter is attached, so no group shows.
                                groupLists.add(new GroupList(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("url"),
                                        jsonObject.getString("name")
                                ));
                            }
                            // The adapter and layout manager are attached here rather than in
                            // onCreate, after groupLists has been filled.
                            tableGroupAdapter = new TableGroupAdapter(PtbViewActivity.this, groupLists);
                            ptbGroupRecyclerView.setLayoutManager(new LinearLayoutManager(PtbViewActivity.this));
                            ptbGroupRecyclerView.setAdapter(tableGroupAdapter);
                            tableGroupAdapter.notifyDataSetChanged();
                            progressHub.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Every path hides the loader; no error text is shown on failure.
                            progressHub.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressHub.setVisibility(View.GONE);
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Its single View parameter matches the signature an android:onClick handler in a layout
     * needs; it runs the normal back handling.
     */
    public void onBackPress(View v) {
        onBackPressed();
    }
}
