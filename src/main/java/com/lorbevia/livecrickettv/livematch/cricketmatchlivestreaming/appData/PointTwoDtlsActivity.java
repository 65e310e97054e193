/*
 * Shows one point table as a list. onCreate reads the stored point_table_key and the id, mUlr and
 * name extras from the launching intent, sets the title, and calls getPointTableView. That method
 * hides the content, shows the GIF loader and posts the three values to the ApiLinks address. On
 * success it turns each entry of the single array into a PointTwo row, attaches a new adapter and
 * swaps the loader for the content. On any failure the loader is hidden but the content stays
 * hidden, which leaves a blank screen.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable.TableDtlsAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.PointTwo;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class PointTwoDtlsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    public ConstraintLayout detailsLayoutView;
    public GifTextView RexProgressHub;
    public RecyclerView detailsPointRecView;
    public List<PointTwo> pointTwos;
    public TableDtlsAdapter tableDtlsAdapter;
    /**
     * Any missing extra is null, and JSONObject.put with a null value removes the key, so the
     * request then leaves that field out.
     */
    private String rexId, Url, key, name;
    private TextView titleNameTv;
    public SharedPreferences mCricLivePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_two_dtls);
        requestQueue = Volley.newRequestQueue(this);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // Defaults to the literal "null" when the key was never stored, and that string is then
        // sent as ptb_key.
        key = mCricLivePref.getString("point_table_key", "null");
        rexId = getIntent().getStringExtra("id");
        Url = getIntent().getStringExtra("mUlr");
        name = getIntent().getStringExtra("name");
        titleNameTv = findViewById(R.id.tvCategoryName);
        titleNameTv.setText(name);
        detailsLayoutView = findViewById(R.id.detailsLayoutView);
        RexProgressHub = findViewById(R.id.gifLoader);
        detailsPointRecView = findViewById(R.id.detailsPointRecView);
        // Filled by the single request sent at the end of onCreate.
        pointTwos = new ArrayList<>();
        getPointTableView(rexId, Url, key);
    }
    private void getPointTableView(String rexId, String url, String key) {

        // The loader is shown and the content hidden until a response arrives.
        RexProgressHub.setVisibility(View.VISIBLE);
        detailsLayoutView.setVisibility(View.GONE);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("url", url);
            jsonBody.put("count", rexId);
            jsonBody.put("ptb_key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                ApiLinks.pointTableUrl(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing single array or any missing field throws and jumps to the
                            // catch. Rows parsed before the failure stay in the list but are never
                            // attached to a view.
                            JSONArray jsonArray = response.getJSONArray("single");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String team = jsonObject.getString("teamName");
                                String won = jsonObject.getString("mat");
                                String lost = jsonObject.getString("won");
                                String tie = jsonObject.getString("lost");
                                String nr = jsonObject.getString("tied");
                                String hpts = jsonObject.getString("nr");
                                String bpts = jsonObject.getString("pts");
                                String nrr = jsonObject.getString("nnr");
                                // Rank is the 1-based array position, so the first entry becomes
                                // "1"; the server's order decides the ranking.
                                pointTwos.add(new PointTwo((i + 1) + "", team, won, lost, tie, nr, hpts, bpts, nrr));
                            }
                            // The adapter and layout manager are created only after parsing, so
                            // they exist only for a complete table; getApplication() is their
                            // context.
                            tableDtlsAdapter = new TableDtlsAdapter(getApplication(), pointTwos);
                            detailsPointRecView.setLayoutManager(new LinearLayoutManager((getApplication())));
                            detailsPointRecView.setAdapter(tableDtlsAdapter);
                            tableDtlsAdapter.notifyDataSetChanged();
                            RexProgressHub.setVisibility(View.GONE);
                            detailsLayoutView.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The content stays GONE here, so a malformed response leaves only an
                            // empty screen.
                            RexProgressHub.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // As with a parse failure, only the loader is hidden and the screen stays
                        // blank.
                        RexProgressHub.setVisibility(View.GONE);
                    }
                }
        );
        requestQueue.add(stringRequest);
    }
    /**
     * The View parameter matches the signature that android:onClick requires; it behaves like the
     * system Back.
     */
    public void onBackPress(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the table request if still pending and ends the queue's threads.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
