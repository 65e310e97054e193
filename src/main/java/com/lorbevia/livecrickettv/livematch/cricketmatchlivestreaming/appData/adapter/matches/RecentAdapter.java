/*
 * Binds a list of RecentItems into match cards for a RecyclerView and opens the score details
 * screen when a card is tapped. onBindViewHolder copies each item's fields into the holder's
 * views, turning the epoch-seconds start time into a day-with-suffix string through formatTime and
 * getDayOfMonthSuffix. A tap stores the item's scorecard link and a live link derived from it in
 * static AppValues fields, sets isLive to false, then starts the details activity. No card is
 * hidden and no ad is shown before that navigation.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.DetailsScoreCopyActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.matches.RecentItems;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.TargetViewHolder> {

    public ArrayList<Object> dataList;
    public Context context;


    public RecentAdapter(Context context, ArrayList<Object> dataList) {
        this.dataList = dataList;
        this.context = context;
    }


    /*
     * onCreateViewHolder creates the views to be inflated and returns a object of the view containing ...
     * ... the inflated view
     * */
    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_recyclerview_copy, parent, false);
        return new TargetViewHolder(view);
    }


    /*
     * onBindViewHolder cast the list of Objects to its respective class object and connects to its values on the cards.
     * */
    @Override
    public void onBindViewHolder(TargetViewHolder holder, int position) {
         // The cast throws ClassCastException if the list holds anything but RecentItems.
         RecentItems recentItems = (RecentItems) dataList.get(position);
        holder.textViewDescription.setText(recentItems.title+" * "+recentItems.teamName1+" vs "+recentItems.getTeamName2());
        holder.textViewDescription.setSelected(true);//for to  run marquee effect
        holder.textViewMatchType.setText(recentItems.subtitle);
        // startat holds seconds since the epoch as text; formatTime throws NumberFormatException
        // if it is not a whole number.
        holder.textViewTimeandDate.setText(formatTime(recentItems.startat));
        // Shows the device's default time zone, the same zone SimpleDateFormat uses in formatTime,
        // so the printed time and this label agree.
        holder.textViewGMT.setText(TimeZone.getDefault().getDisplayName());
        holder.textViewTeamOne.setText(recentItems.teamName1);
        holder.textViewTeamTwo.setText(recentItems.teamName2);
        // status_note goes straight into the venue view, with no check for null or empty text.
        holder.textViewVenue.setText(recentItems.status_note);
        Glide.with(context).load(recentItems.image1).placeholder(R.drawable.flag).into(holder.imageViewTeamOne);
        Glide.with(context).load(recentItems.image2).placeholder(R.drawable.flag).into(holder.imageViewTeamTwo);
        holder.textViewScore1.setText(recentItems.teamScore1);
        holder.textViewScore2.setText(recentItems.teamScore2);

        //for onClick details feature
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.replace swaps every occurrence of "scorecard" for "live", so a link
                // ending in "/scorecard" ends in "/live".
                String liveL = recentItems.getLink().replace("scorecard", "live");
                AppValues.liveUrl = liveL;
                AppValues.scrCardUrl = recentItems.getLink();
                // These static fields are set before startActivity because the details screen
                // reads them; false marks this match as not live for that screen.
                AppValues.isLive=false;
                context.startActivity(new Intent(context, DetailsScoreCopyActivity.class));
            }
        });
    }

    /*
     * formatTime method crops the time string and converts the given string into required formate.
     * */
    private String formatTime(String str) {
        // Input is epoch seconds; multiplying by 1000 gives the milliseconds Date expects.
        long timestamp = Long.parseLong(str) * 1000;
        // Two-digit day such as "21" is kept for display, while its parsed value 21 picks "st",
        // giving "21'st " followed by month, year and 12-hour time.
        String dateString = new SimpleDateFormat("dd").format(new Date(timestamp));
        int value = Integer.parseInt(dateString);
        String suffixString = getDayOfMonthSuffix(value);
        String monthyearString = new SimpleDateFormat("MMM, yyyy - hh:mm aa").format(new Date(timestamp));

        return dateString + "'" + suffixString + " " + monthyearString;
    }

    /*
     * getDayOfMonthSuffix returns the 'st, 'nd, 'rd or 'th suffix for the given day of the month.
     * */
    private String getDayOfMonthSuffix(final int n) {
        // 11 to 13 are tested first because n % 10 would give 1, 2 or 3 for them; so 13 yields
        // "th" while 23 yields "rd".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /*
     * setScaleAnimation applies ScaleAnimation on the given view which animates the objects
     * */
    private void setScaleAnimation(View view) {
        // Grows the view from zero to full size on both axes, pivoting on its centre, over 1000
        // ms.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {

        // A null list reports zero items instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int i) {

        // The id is the position itself, so it follows the slot rather than the match when items
        // move.
        return i;
    }

    /*
     * TargetViewHolder connects the view created from the layout file
     * */
    public static class TargetViewHolder extends RecyclerView.ViewHolder {

        /**
         * Unlike the live card there is no status view or card reference, as nothing here is
         * hidden; views are looked up once per inflated layout.
         */
        TextView textViewDescription, textViewMatchType, textViewTimeandDate, textViewGMT, textViewTeamOne, textViewTeamTwo, textViewVenue, textViewScore1, textViewScore2;
        CircleImageView imageViewTeamOne, imageViewTeamTwo;
        View view;


        public TargetViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            textViewDescription = view.findViewById(R.id.seriesNameDescTv);
            textViewMatchType = view.findViewById(R.id.matchTypeTv);
            textViewTimeandDate = view.findViewById(R.id.timeAndDateTv);
            textViewGMT = view.findViewById(R.id.timeTypeTv);
            textViewTeamOne = view.findViewById(R.id.team1NameTv);
            textViewTeamTwo = view.findViewById(R.id.team2NameTv);
            textViewVenue = view.findViewById(R.id.venueTv);
            imageViewTeamOne = view.findViewById(R.id.team1Image);
            imageViewTeamTwo = view.findViewById(R.id.team2Image);
            textViewScore1 = view.findViewById(R.id.team1Score);
            textViewScore2 = view.findViewById(R.id.team2Score);

        }
    }
}
