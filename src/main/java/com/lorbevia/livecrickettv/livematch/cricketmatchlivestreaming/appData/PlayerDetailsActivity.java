/*
 * Profile of the player picked in a ranking list. The lists hand the player over in mCommon: the
 * name, country and picture show at once, and the profile link is posted to the profile address,
 * whose "info" rows (title and value) are shown one per line.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.Apis;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.mCommon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;
import pl.droidsonroids.gif.GifTextView;

public class PlayerDetailsActivity extends AppCompatActivity {
    private RequestQueue requestQueue;
    public GifTextView gifLoader;
    public TextView errorTV, tvPlayerName, tvCountry, tvProfile;
    public CircleImageView civPlayerImg;
    /**
     * Preferences file holding point_table_key, which getProfile sends as package_name.
     */
    public SharedPreferences mCricLivePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);
        mCricLivePref = getSharedPreferences("CRIC-LIVE-APP-EM", Context.MODE_PRIVATE);
        // The title, name, country and picture all come from the static fields in mCommon, so they
        // show whichever player a list stored there last.
        setTitle(mCommon.playerName);
        gifLoader = findViewById(R.id.gifLoader);
        errorTV = findViewById(R.id.errorTV);
        tvPlayerName = findViewById(R.id.tvPlayerName);
        tvCountry = findViewById(R.id.tvCountry);
        tvProfile = findViewById(R.id.tvProfile);
        civPlayerImg = findViewById(R.id.civPlayerImg);
        tvPlayerName.setText(mCommon.playerName);
        tvCountry.setText(mCommon.playerCountry);
        // Glide shows the gif_loader drawable until the picture arrives.
        Glide.with(this).load(mCommon.playerImg).placeholder(R.drawable.gif_loader).into(civPlayerImg);
        requestQueue = Volley.newRequestQueue(this);
        // Called after requestQueue is created, since getProfile adds its request to that queue.
        getProfile();
    }

    private void getProfile() {
        // The loader stays up until one of the callbacks hides it.
        gifLoader.setVisibility(View.VISIBLE);
        JSONObject jsonBody = new JSONObject();
        try {
            // When point_table_key was never stored, the literal text "null" is sent.
            jsonBody.put("package_name", mCricLivePref.getString("point_table_key", "null"));
            jsonBody.put("url", mCommon.playerDetailsProfileLink);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                Apis.playerDetailsProfile(getString(R.string.cric_live)), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Hidden before parsing, so the loader goes away even when the catch shows
                        // errorTV.
                        gifLoader.setVisibility(View.GONE);
                        try {
                            JSONArray info = response.getJSONArray("info");
                            StringBuilder profile = new StringBuilder();
                            for (int i = 0; i < info.length(); i++) {
                                JSONObject row = info.getJSONObject(i);
                                // Each row becomes "title: value" on its own line. Rows Born/1988
                                // and Role/Batter give "Born: 1988\nRole: Batter" once trim drops
                                // the final newline. An empty info array leaves the text empty
                                // without showing errorTV.
                                profile.append(row.getString("title")).append(": ")
                                        .append(row.getString("value")).append('\n');
                            }
                            tvProfile.setText(profile.toString().trim());
                        } catch (JSONException e) {
                            // A missing info array, or a row without title or value, ends here;
                            // the text built so far is not shown.
                            e.printStackTrace();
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
        // Volley runs the request off the main thread and delivers both callbacks on it, so they
        // may update views directly.
        requestQueue.add(request);
    }
}
