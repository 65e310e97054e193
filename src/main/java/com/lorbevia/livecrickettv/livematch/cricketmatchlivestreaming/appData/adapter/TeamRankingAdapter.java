/*
 * Lists TeamRanking rows, each showing a team's rank, name, rating and points. onBindViewHolder
 * reads the four strings from the item at that position and passes them to the holder's
 * setDetails, which looks up the views and sets their text.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.TeamRanking;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter<TeamRankingAdapter.ViewHolder> {
    public Context context;
    public List<TeamRanking> rankingList;

    public TeamRankingAdapter(List<TeamRanking> rankingList) {
        this.rankingList = rankingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_ranking, parent, false);
        context = parent.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TeamRanking ob = rankingList.get(position);
        final String teamName = ob.getTeamName();
        final String teamRank = ob.getTeamRank();
        final String rating = ob.getRating();
        final String points = ob.getPoints();

        // Argument order is name, rank, rating, points, matching the setDetails signature.
        holder.setDetails(teamName, teamRank, rating, points);
    }

    @Override
    public int getItemCount() {
        // Logs the list size at error level each time RecyclerView asks for the count.
        Log.e("===", "getItemCount: "+rankingList.size());
        return rankingList.size();
    }



    /**
     * Static, unlike the holder in RankingAdapter, because it reads no adapter state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView tvPosition, tvCountryName, tvMatches, tvRatings, tvPoints;
        RoundedImageView ivCountryImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        /**
         * Finds the views again on each call before setting text; teamRank goes to tvPosition and
         * teamName to tvCountryName.
         */
        public void setDetails(String teamName, String teamRank, String rating, String points) {

            tvPosition = mView.findViewById(R.id.tvPosition);
            tvCountryName = mView.findViewById(R.id.tvCountryName);
            tvMatches = mView.findViewById(R.id.tvMatches);
            tvRatings = mView.findViewById(R.id.tvRatings);
            tvPoints = mView.findViewById(R.id.tvPoints);
            ivCountryImg = mView.findViewById(R.id.ivCountryImg);

            tvCountryName.setText(teamName);
            tvPoints.setText(points);
            tvRatings.setText(rating);
            tvPosition.setText(teamRank);

        }
    }
}
