/*
 * Fetches the list of live streams with one Volley POST and shows the streams that apply to the
 * user's continent. onCreateView first runs the connection and SSLCapturing checks. Only when both
 * pass does subContentView read the stored keys and location from preferences, set up the list and
 * adapter, and start getStreamData. The response handler fills streamList, which the adapter
 * shares, then attaches the adapter and toggles the loader and the "no match" image. Tapping a row
 * sends that stream's URL, quality and player name to goToPlayer, which picks the player activity.
 * Volley work is cancelled when the view is destroyed.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.LiveStreamAdapter;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NoInternet;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Stream;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player.OwnPlayerActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.player.PartyPlayerActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.ApiLinks;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.SSLCapturing;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifTextView;

public class LiveStreamFragment extends Fragment {

    private View mView;
    private RequestQueue requestQueue;
    /**
     * These are read once in subContentView and sent with every stream request.
     */
    private String api_key,app_unique_key,uIP,uCountry;
    /**
     * Compared exactly against each item's lower-cased continent, so it only matches when it is
     * stored in lower case.
     */
    public String uContinent;
    public RecyclerView watchLiveRcView;
    /**
     * Typed as Object and shared with the adapter. The click handler casts each entry to Stream,
     * which holds because only Stream objects are added.
     */
    public List<Object> streamList;
    public LiveStreamAdapter liveStreamAdapter;
    public GifTextView progressBar;
    public ImageView liveMatchYesOrNo;
    public SharedPreferences mCricLivePref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView= inflater.inflate(R.layout.fragment_cricket_live, container, false);


        // Same order as the other screens. The network check comes first, then SSLCapturing, and
        // only then is the content built.
        if (!NoInternet.checkConnection(getContext())){
            noInternetConnection(AppValues.noConnectionTitle,AppValues.noConnectionMessage);
        }
        else if (SSLCapturing.checkSSLStatus()){
            noInternetConnection(AppValues.captureTitle,AppValues.captureMessage);
        }

        else
            subContentView();

        return mView;
    }

    /**
     * requestQueue, the preference values and the views have to be ready before getStreamData,
     * because the request body and its callbacks use all of them.
     */
    private void subContentView() {

        // Volley request queue
        requestQueue = Volley.newRequestQueue(getContext());

        // SharedPreference
        mCricLivePref = getActivity().getSharedPreferences("CRIC-LIVE-APP-EM",Context.MODE_PRIVATE);
        // A missing key gives the four-letter text "null", not a null reference, so the request
        // always sends a string.
        api_key = mCricLivePref.getString("api_key", "null");
        app_unique_key = mCricLivePref.getString("app_unique_key", "null");
        uIP = mCricLivePref.getString("uIP", "null");
        uCountry = mCricLivePref.getString("uCTN", "null");
        uContinent=mCricLivePref.getString("uCnTNT","null");



        streamList = new ArrayList<>();
        watchLiveRcView = mView.findViewById(R.id.watchLiveRcView);

        liveStreamAdapter = new LiveStreamAdapter(getContext(), streamList, new LiveStreamAdapter.RecyclerViewClickLister() {
            @Override
            public void onClick(View view, int position) {

                Stream stream = (Stream) streamList.get(position);
                String sourceUrl = stream.getSource_url();
                String quality_name = stream.getMatch_type();
                String player_name = stream.getMedia_player();

                // Every tap passes the marker "fromError" as the fromWhere extra.
                goToPlayer(player_name,sourceUrl,quality_name,"fromError");

            }
        });


        progressBar= mView.findViewById(R.id.gifLoader);
        liveMatchYesOrNo= mView.findViewById(R.id.imageView4);

        getStreamData();


    }

    /**
     * The loader shows until either callback hides it. Each path ends with the "no match" image
     * shown or hidden to match the result.
     */
    private void getStreamData() {

        progressBar.setVisibility(View.VISIBLE);
        // Both the endpoint and the JSON body come from ApiLinks, built from the four stored
        // preference values.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiLinks.liveTvUrl(), ApiLinks.requestStream(api_key, app_unique_key, uIP, uCountry), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing "data" array throws JSONException and goes straight to the catch
                    // block.
                    JSONArray dataResponseArray = response.getJSONArray("data");
                    for (int i = 0; i < dataResponseArray.length(); i++) {
                        JSONObject object = dataResponseArray.getJSONObject(i);

                        // getString throws if any key is missing. Items already added stay in
                        // streamList, but the adapter is never attached, so nothing is shown.
                        String id = object.getString("id");
                        String team_one_name = object.getString("team_one_name");
                        String team_one_image = object.getString("team_one_image");
                        String team_two_name = object.getString("team_two_name");
                        String team_two_image = object.getString("team_two_image");
                        String match_type = object.getString("match_type");
                        String media_player = object.getString("media_player");
                        String source_url = object.getString("source_url");
                        // Lower-casing makes the server value case-insensitive. For example,
                        // "Global" becomes "global" and is kept for every user, while "asia" is
                        // kept only when uContinent is "asia".
                        String continent = object.getString("continent").toLowerCase();

                        if (continent.equals("global")){
                            Stream stream = new Stream(id, team_one_name, team_one_image, team_two_name, team_two_image, match_type, media_player, source_url,continent);
                            streamList.add(stream);
                        }
                        else if (continent.equals(uContinent)){
                            Stream stream = new Stream(id, team_one_name, team_one_image, team_two_name, team_two_image, match_type, media_player, source_url,continent);
                            streamList.add(stream);
                        }



                    }

                    // Zero matching items, including an empty "data" array, shows the
                    // no-live-match image.
                    if (streamList.size() == 0) {
                        liveMatchYesOrNo.setVisibility(View.VISIBLE);
                    } else
                        liveMatchYesOrNo.setVisibility(View.GONE);


                    // The layout manager and adapter are attached only after a good parse, so the
                    // list stays empty until then.
                    watchLiveRcView.setLayoutManager(new LinearLayoutManager(getContext()));
                    watchLiveRcView.setAdapter(liveStreamAdapter);
                    liveStreamAdapter.notifyDataSetChanged();

                    progressBar.setVisibility(View.GONE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    liveMatchYesOrNo.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures get the same treatment as a parse failure: the loader
                // is hidden and the empty-state image is shown.
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                liveMatchYesOrNo.setVisibility(View.VISIBLE);
            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * The choice depends on the exact values "own_player" and "third_party_player". Both
     * activities get the same three extras. Any other value, including a different case, only
     * shows a toast.
     */
    public void goToPlayer(String playerName, String sourceUrl, String quality_name,String fromStreamLink) {
        if (playerName.equals("own_player")) {
            Intent intent = new Intent(getContext(), OwnPlayerActivity.class);
            intent.putExtra("stream_link", sourceUrl);
            intent.putExtra("quality_name", quality_name);
            intent.putExtra("fromWhere", fromStreamLink);
            startActivity(intent);
        } else if (playerName.equals("third_party_player")) {
            Intent intent = new Intent(getContext(), PartyPlayerActivity.class);
            intent.putExtra("stream_link", sourceUrl);
            intent.putExtra("quality_name", quality_name);
            intent.putExtra("fromWhere", fromStreamLink);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "Sorry No Player!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog cannot be dismissed. OK finishes the host activity, so the screen is never left
     * empty while open.
     */
    private void noInternetConnection(String title, String msg) {
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(msg);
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
