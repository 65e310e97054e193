/*
 * Lists PlayerRanking rows with rank, name, country, points and a round player photo, and opens
 * PlayerDetailsActivity when a row is tapped. The image and profile paths from each item become
 * full web addresses by adding a fixed site base in front. The chosen player is handed on through
 * static fields of mCommon, set before the activity starts, so that activity reads whichever row
 * was tapped last.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PlayerDetailsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis.mCommon;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.PlayerRanking;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ViewHolder> {

    public Context context;
    private List<PlayerRanking> rankingList;
    private ProgressDialog adsProgress;

    public RankingAdapter(List<PlayerRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ranking, parent, false);
        // Taken from the parent and used by both the click handler and Glide in ViewHolder, so
        // binding depends on a holder having been created first.
        context = parent.getContext();
        adsProgress = new ProgressDialog(context);
        adsProgress.setMessage("Loading...");
        adsProgress.setCanceledOnTouchOutside(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PlayerRanking ob = rankingList.get(position);
        final String playerName = ob.getName();
        final String rank = ob.getRankPosition();
        final String playerCountry = ob.getCountry();
        // The image base ends in a slash and the profile base does not, so the two item paths are
        // joined differently.
        final String playerImg = "https://www.cricbuzz.com/"+ob.getImg();
        final String playerDetailsProfileLink = "https://www.cricbuzz.com"+ob.getPlayerDetails();
        final String points = ob.getPoints();

        // Each bind sets a new listener, replacing the one left from the holder's previous row,
        // and it captures this row's values.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommon.playerName = playerName;
                mCommon.playerCountry = playerCountry;
                mCommon.playerImg = playerImg;
                mCommon.playerDetailsProfileLink = playerDetailsProfileLink;
                context.startActivity(new Intent(context, PlayerDetailsActivity.class));
            }
        });
        holder.setDetails(rank, playerName, playerImg, playerCountry, points);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }


    /**
     * An inner class rather than a static one, so setDetails can reach the adapter's context for
     * Glide.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView tvPosition, tvPlayerName, tvCountry, tvPoints;
        CircleImageView civPlayerImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Looks up the views on every call rather than once, then sets the four texts and loads
         * the photo, showing gif_loader until it arrives.
         */
        public void setDetails(String position, String name, String imgUrl, String country, String points) {

            tvPosition = mView.findViewById(R.id.tvPosition);
            tvPlayerName = mView.findViewById(R.id.tvPlayerName);
            tvCountry = mView.findViewById(R.id.tvCountry);
            tvPoints = mView.findViewById(R.id.tvPoints);
            civPlayerImg = mView.findViewById(R.id.civPlayerImg);

            tvPlayerName.setText(name);
            tvPosition.setText(position);
            tvCountry.setText(country);
            tvPoints.setText(points);

            Glide.with(context).load(imgUrl).placeholder(R.drawable.gif_loader).into(civPlayerImg);
        }
    }
}
