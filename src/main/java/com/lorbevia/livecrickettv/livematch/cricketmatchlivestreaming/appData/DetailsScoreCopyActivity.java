/*
 * Builds the scorecard screen in one pass. onCreate attaches adapters to battingList and
 * bowlingList while they are still empty, then getScoreCard sends the request. The response sets
 * the title and status, appends the rows of the innings in response order to the two lists, and
 * notifies both adapters. A missing key or a failed request shows a message in errorTV instead.
 * The screen reads AppValues.scrCardUrl and AppValues.isLive, so both must be set before it
 * starts.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.scoreBoardFragmentAdapter.ScoreBoardFragmentBattingAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.scoreBoardFragmentAdapter.ScoreBoardFragmentBowlingAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard.BattingT1Item;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard.BowlingT1Item;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scorecard of the match a live or recent row handed over in AppValues: posts its scorecard link to
 * Apis.SCORECARD and lists every innings' batting and bowling rows.
 */
public class DetailsScoreCopyActivity extends AppCompatActivity {
    public TextView matchTitleTv, matchStatusTv, errorTv;
    public RecyclerView battingRecyclerView, bowlingRecyclerView;
    /**
     * Rows from all innings go into this one list in response order, with no marker where one
     * innings ends.
     */
    public ArrayList<BattingT1Item> battingList = new ArrayList<>();
    public ArrayList<BowlingT1Item> bowlingList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_score_copy);
        matchTitleTv = findViewById(R.id.matchTitleTv);
        matchStatusTv = findViewById(R.id.matchStatusTv);
        errorTv = findViewById(R.id.errorTv);
        battingRecyclerView = findViewById(R.id.battingRecyclerView);
        bowlingRecyclerView = findViewById(R.id.bowlingRecyclerView);
        battingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bowlingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        battingRecyclerView.setAdapter(new ScoreBoardFragmentBattingAdapter(battingList, this));
        bowlingRecyclerView.setAdapter(new ScoreBoardFragmentBowlingAdapter(bowlingList, this));
        // Called last, after both adapters are in place, because the response notifies them.
        getScoreCard();
    }

    private void getScoreCard() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored point_table_key is sent as package_name; when it was never stored, the
            // literal text "null" goes instead.
            jsonObject.put("package_name", getSharedPreferences("CRIC-LIVE-APP-EM", MODE_PRIVATE).getString("point_table_key", "null"));
            jsonObject.put("url", AppValues.scrCardUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Apis.SCORECARD(getString(R.string.cric_live)), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            matchTitleTv.setText(response.getString("title"));
                            // The prefix appears only when AppValues.isLive is set. A status of
                            // "Day 2" shows as "LIVE: Day 2" for a live match and as "Day 2"
                            // otherwise.
                            matchStatusTv.setText((AppValues.isLive ? "LIVE: " : "") + response.getString("status"));
                            JSONArray innings = response.getJSONArray("innings");
                            for (int i = 0; i < innings.length(); i++) {
                                JSONObject inning = innings.getJSONObject(i);
                                JSONArray batting = inning.getJSONArray("batting");
                                for (int j = 0; j < batting.length(); j++) {
                                    JSONObject b = batting.getJSONObject(j);
                                    // Every field is read with getString, which throws when a key
                                    // is missing, so one incomplete row sends control to the
                                    // catch.
                                    battingList.add(new BattingT1Item(b.getString("name"), b.getString("how_out"), b.getString("r"),
                                            b.getString("b"), b.getString("4s"), b.getString("6s"), b.getString("sr")));
                                }
                                JSONArray bowling = inning.getJSONArray("bowling");
                                for (int j = 0; j < bowling.length(); j++) {
                                    JSONObject b = bowling.getJSONObject(j);
                                    bowlingList.add(new BowlingT1Item(b.getString("name"), b.getString("o"), b.getString("m"),
                                            b.getString("r"), b.getString("w"), b.getString("econ")));
                                }
                            }
                            // Both adapters are refreshed once, only after all innings have been
                            // parsed.
                            battingRecyclerView.getAdapter().notifyDataSetChanged();
                            bowlingRecyclerView.getAdapter().notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Uses the same message as the network error path, so a bad response
                            // and a failed request look alike to the user.
                            errorTv.setText("Scorecard not available");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                errorTv.setText("Scorecard not available");
            }
        });
        // A new Volley queue is made for this request. Volley delivers both callbacks on the main
        // thread, which is why they may touch the views directly.
        Volley.newRequestQueue(this).add(request);
    }
}
