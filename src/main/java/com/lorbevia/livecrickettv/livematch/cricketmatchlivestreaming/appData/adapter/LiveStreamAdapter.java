/*
 * Turns a list of stream objects into tappable cards. Each card shows both team names, the match
 * type and two team images loaded with Glide. A tap reports the card's current position to the
 * listener given at construction, which decides what happens next.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Stream;

import java.util.List;

/**
 * Lists Stream rows in live_stream_item_view cards; a tap hands the row's position to the
 * RecyclerViewClickLister. Every element of streamList must be a Stream.
 */
public class LiveStreamAdapter extends RecyclerView.Adapter<LiveStreamAdapter.ViewHolder> {

    public Context context;
    public List<Object> streamList;
    /**
     * Called on every tap; a null listener would throw when a card is tapped.
     */
    public RecyclerViewClickLister clickLister;

    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }

    public LiveStreamAdapter(Context context, List<Object> streamList, RecyclerViewClickLister clickLister) {
        this.context = context;
        this.streamList = streamList;
        this.clickLister = clickLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_stream_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The cast throws ClassCastException for an element that is not a Stream.
        Stream stream = (Stream) streamList.get(position);
        holder.team1NameTv.setText(stream.team_one_name);
        holder.team2NameTv.setText(stream.team_two_name);
        holder.matchTypeTv.setText(stream.match_type);
        // The flag drawable shows until each team image loads.
        Glide.with(context).load(stream.team_one_image).placeholder(R.drawable.flag).into(holder.team1Image);
        Glide.with(context).load(stream.team_two_image).placeholder(R.drawable.flag).into(holder.team2Image);

        // Binding sets a new listener that replaces the old one, so a recycled card never reports
        // its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time instead of using the bound position, so
                // rows inserted or removed since binding still map correctly. It returns
                // NO_POSITION (-1) while the row is being removed.
                clickLister.onClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return streamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView team1NameTv, team2NameTv, matchTypeTv;
        ImageView team1Image, team2Image;

        public ViewHolder(View itemView) {
            super(itemView);
            team1NameTv = itemView.findViewById(R.id.team1NameTv);
            team2NameTv = itemView.findViewById(R.id.team2NameTv);
            matchTypeTv = itemView.findViewById(R.id.matchTypeTv);
            team1Image = itemView.findViewById(R.id.team1Image);
            team2Image = itemView.findViewById(R.id.team2Image);
        }
    }
}
