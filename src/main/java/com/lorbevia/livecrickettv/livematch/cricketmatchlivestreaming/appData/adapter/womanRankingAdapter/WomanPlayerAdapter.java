/*
 * Displays a ranked player list in rows and opens a player's detail screen when a row is tapped.
 * onCreateViewHolder inflates each row and records the parent's Context, which both the tap
 * handler and the image load then use. onBindViewHolder reads one PlayerRanking, builds absolute
 * image and profile URLs, and passes the text and image to ViewHolder.setDetails. A tap copies
 * that row's values into the static fields of mCommon and then starts PlayerDetailsActivity, so
 * the details screen gets its data through that shared state rather than through Intent extras.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.womanRankingAdapter;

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

public class WomanPlayerAdapter extends RecyclerView.Adapter<WomanPlayerAdapter.ViewHolder>{

    public List<PlayerRanking> rankingList;
    public Context context;
    public ProgressDialog adsProgress;

    /**
     * The list is kept by reference, so later edits to it show only after the adapter is notified.
     */
    public WomanPlayerAdapter(List<PlayerRanking> rankingList)
    {
        this.rankingList=rankingList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking,parent,false);
        // Set here, before any bind, because onBindViewHolder and setDetails rely on this field
        // being non-null.
        context=parent.getContext();

        adsProgress = new ProgressDialog(context);
        adsProgress.setMessage("Loading...");
        adsProgress.setCanceledOnTouchOutside(false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position runs from 0 to getItemCount() - 1, so it always indexes rankingList.
        final PlayerRanking model=rankingList.get(position);

        final String name=model.getName();
        String mpRank=model.getRankPosition();
        final String country=model.getCountry();
        // The image path goes after a slash. The details path is appended with no slash of its
        // own, so any separator has to come from the model's value.
        final String imgUrl="https://www.cricbuzz.com/"+model.getImg();
        final String detailsUrl="https://www.cricbuzz.com"+model.getPlayerDetails();
        String rankPoints=model.getPoints();

        // A new listener replaces the old one on every bind, so a recycled row opens the player it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These statics have to be written before startActivity, because the details
                // screen gets its data from them and not from the Intent.
                mCommon.playerName=name;
                mCommon.playerCountry=country;
                mCommon.playerImg=imgUrl;
                mCommon.playerDetailsProfileLink=detailsUrl;

                context.startActivity(new Intent(context,PlayerDetailsActivity.class));



            }
        });

        holder.setDetails(mpRank,name,imgUrl,country,rankPoints);
    }

    @Override
    public int getItemCount() {
        return rankingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        View mView;
        CircleImageView civPlayerImg;
        TextView tvPlayerName,tvCountry,tvPosition,tvPoints;
        public ViewHolder(final View itemView) {
            super(itemView);

            mView = itemView;

        }
        /**
         * Looks up the five views again on each call and then fills them, so the fields hold the
         * views of this holder's own row.
         */
        public void setDetails(String mpRank,String name,String imgUrl,String country,String rankPoints)
        {
            tvPosition=mView.findViewById(R.id.tvPosition);
            tvPlayerName=mView.findViewById(R.id.tvPlayerName);
            tvCountry=mView.findViewById(R.id.tvCountry);
            tvPoints=mView.findViewById(R.id.tvPoints);
            civPlayerImg=mView.findViewById(R.id.civPlayerImg);


            tvPlayerName.setText(name);
            tvPosition.setText(mpRank);
            tvCountry.setText(country);
            tvPoints.setText(rankPoints);

            // The placeholder shows until the image loads. The load uses the adapter's context
            // captured in onCreateViewHolder.
            Glide.with(context).load(imgUrl).placeholder(R.drawable.gif_loader).into(civPlayerImg);
        }
    }
}
