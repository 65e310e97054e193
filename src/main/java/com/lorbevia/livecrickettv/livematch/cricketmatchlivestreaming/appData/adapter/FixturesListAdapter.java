/*
 * Turns a list of fixture objects into cards. onCreateViewHolder inflates a card whose views
 * ViewHolder looks up once. onBindViewHolder casts the element at each position and copies its
 * tournament, title, type, team names, date and description into text views, loading both team
 * images with Glide. The list and context come from the caller, and the adapter only reads them.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Fixtures;

import java.util.List;

/**
 * Lists Fixtures rows in fixtures_item_view cards. Every element of fixturesList must be a Fixtures.
 */
public class FixturesListAdapter extends RecyclerView.Adapter<FixturesListAdapter.ViewHolder> {

    public List<Object> fixturesList;
    /**
     * Used as the Glide request context for the team images.
     */
    public Context context;

    public FixturesListAdapter(List<Object> fixturesList, Context context) {
        this.fixturesList = fixturesList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to its parent itself; the
        // parent is still passed so the card's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fixtures_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast throws ClassCastException for any element that is not a Fixtures.
        Fixtures fixtures = (Fixtures) fixturesList.get(position);
        holder.tournamentNameTv.setText(fixtures.tournament_name);
        holder.matchTitleTv.setText(fixtures.match_title);
        holder.matchTypeTv.setText(fixtures.match_type);
        holder.team1NameTv.setText(fixtures.team_one_name);
        holder.team2NameTv.setText(fixtures.team_two_name);
        holder.dateTimeTv.setText(fixtures.match_date_time);
        holder.descriptionTv.setText(fixtures.description);
        // The flag drawable shows until each image loads, including while a recycled card waits
        // for its new image.
        Glide.with(context).load(fixtures.team_one_image).placeholder(R.drawable.flag).into(holder.team1Image);
        Glide.with(context).load(fixtures.team_two_image).placeholder(R.drawable.flag).into(holder.team2Image);
    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so the caller must notify the adapter after changing
        // it.
        return fixturesList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tournamentNameTv, matchTitleTv, matchTypeTv, team1NameTv, team2NameTv, dateTimeTv, descriptionTv;
        ImageView team1Image, team2Image;

        public ViewHolder(View itemView) {
            super(itemView);
            tournamentNameTv = itemView.findViewById(R.id.tournamentNameTv);
            matchTitleTv = itemView.findViewById(R.id.matchTitleTv);
            matchTypeTv = itemView.findViewById(R.id.matchTypeTv);
            team1NameTv = itemView.findViewById(R.id.team1NameTv);
            team2NameTv = itemView.findViewById(R.id.team2NameTv);
            dateTimeTv = itemView.findViewById(R.id.dateTimeTv);
            descriptionTv = itemView.findViewById(R.id.descriptionTv);
            team1Image = itemView.findViewById(R.id.team1Image);
            team2Image = itemView.findViewById(R.id.team2Image);
        }
    }
}
