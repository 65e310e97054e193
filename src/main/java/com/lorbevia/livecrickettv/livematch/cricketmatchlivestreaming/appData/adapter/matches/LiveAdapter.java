/*
 * Binds a list of LiveItems into match cards for a RecyclerView and sends a tap on a card to the
 * score details screen. onBindViewHolder fills each card from one item, formatting the
 * epoch-seconds start time through formatTime and getDayOfMonthSuffix and choosing the status,
 * venue text and card visibility from status_note. A tap writes the match's live and scorecard
 * links into static AppValues fields and then starts the details activity. The adapter-wide
 * clickCount routes only the first tap through an AppManage interstitial before that start. The
 * adapter holds the caller's own list, so clear() empties that same list.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.matches;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.DetailsScoreCopyActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.matches.LiveItems;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.support.AppValues;
import com.pesonal.adsdk.AppManage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.TargetViewHolder> {

    /**
     * Elements are cast to LiveItems when bound, so any other type in this list throws
     * ClassCastException in onBindViewHolder.
     */
    public ArrayList<Object> dataList;
    public Context context;
    /**
     * Counts taps across every card of this adapter instance, not per row; nothing here resets it,
     * so only the first tap in the adapter's life goes through the interstitial.
     */
    public int clickCount = 0;

    public LiveAdapter(Context context, ArrayList<Object> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    /*
     * clear removes all of the elements in item list
     * */
    public void clear() {
        // Size is read once because each remove(0) shifts the rest down; removing the head that
        // many times empties the list, and one range notification then tells RecyclerView that
        // every former position is gone.
        int size = dataList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dataList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }


    /*
     * onCreateViewHolder creates the views to be inflated and returns a object of the view containing ...
     * ... the inflated view
     * */
    @Override
    public TargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_recyclerview_, parent, false);
        return new TargetViewHolder(view);
    }


    /*
     * onBindViewHolder cast the list of Objects to its respective class object and connects to its values on the cards.
     * */
    @Override
    public void onBindViewHolder(TargetViewHolder holder, int position) {
        LiveItems liveItems = (LiveItems) dataList.get(position);

        holder.textViewDescription.setText(liveItems.title + " * " + liveItems.teamName1 + " vs " + liveItems.getTeamName2());
        holder.textViewDescription.setSelected(true);//for to  run marquee effect
        holder.textViewMatchType.setText(liveItems.subtitle);
        // startat holds seconds since the epoch as text; formatTime throws NumberFormatException
        // if it is not a whole number.
        holder.textViewTimeandDate.setText(formatTime(liveItems.startat));
        // Shows the device's default time zone, the same zone SimpleDateFormat uses in formatTime,
        // so the printed time and this label agree.
        holder.textViewGMT.setText(TimeZone.getDefault().getDisplayName());
        holder.textViewTeamOne.setText(liveItems.teamName1);
        holder.textViewTeamTwo.setText(liveItems.teamName2);
        Glide.with(context).load(liveItems.image1).placeholder(R.drawable.flag).into(holder.imageViewTeamOne);
        Glide.with(context).load(liveItems.image2).placeholder(R.drawable.flag).into(holder.imageViewTeamTwo);
        holder.textViewScore1.setText(liveItems.teamScore1);
        holder.textViewScore2.setText(liveItems.teamScore2);

        // The constant-first equals keeps a null status_note from throwing here; such an item
        // takes the else branch and is hidden below.
        if ("Starts Soon".equals(liveItems.status_note)){
            holder.textViewStatus.setText("--Preview--");
            holder.textViewStatus.setTextColor(Color.parseColor("#009270"));
            // Same seconds-to-milliseconds conversion as formatTime, but only the 12-hour clock
            // time with an AM/PM marker is shown.
            String time =new SimpleDateFormat("hh:mm aa").format(new Date(Long.parseLong(liveItems.startat)*1000));
            holder.textViewVenue.setText("Starts at: "+time);

        }else {
            holder.textViewStatus.setText(" " + liveItems.status + " ");
            holder.textViewVenue.setText(liveItems.status_note);
        }

        // This runs after the status branch; a match that starts soon keeps its start time. A
        // null, empty or literal "null" status_note hides the card.
        if (liveItems.status_note==null||liveItems.status_note.isEmpty()||liveItems.status_note.equals("null")){
            holder.textViewVenue.setText("Match Recently Finished");
            holder.cardView.setVisibility(View.GONE);
        }else {
            if (!"Starts Soon".equals(liveItems.status_note)) holder.textViewVenue.setText(liveItems.status_note);
            holder.cardView.setVisibility(View.VISIBLE);
        }


        //for onClick details feature
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.replace swaps every occurrence of "live", not just one path segment, so a
                // link ending in "/live" ends in "/scorecard".
                String scrCard = liveItems.getLink().replace("live", "scorecard");
                // The details screen reads these static AppValues fields, so they must be set before
                // the activity starts.
                AppValues.liveUrl = liveItems.getLink();
                AppValues.scrCardUrl = scrCard;
                AppValues.isLive=true;
                clickCount++;
                // On the first tap the details screen opens only from the ad callback; every later
                // tap opens it at once.
                if (clickCount==1){

                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {

                            context.startActivity(new Intent(context, DetailsScoreCopyActivity.class));
                        }
                    });

                }else {

                    context.startActivity(new Intent(context, DetailsScoreCopyActivity.class));

                }
            }
        });
    }

    /*
     * formatTime method crops the time string and converts the given string into required formate.
     * */
    private String formatTime(String str) {
        // Input is epoch seconds; multiplying by 1000 gives the milliseconds Date expects.
        long timestamp = Long.parseLong(str) * 1000;
        // Two-digit day such as "02" is kept zero-padded for display, while its parsed value 2
        // picks "nd", giving "02'nd " followed by month, year and 12-hour time.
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
        // 11 to 13 are tested first because n % 10 would give 1, 2 or 3 for them; so 12 yields
        // "th" while 22 yields "nd".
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
         * Views are looked up once per inflated layout and reused on every rebind of this holder.
         */
        TextView textViewDescription, textViewMatchType, textViewTimeandDate, textViewGMT, textViewTeamOne, textViewTeamTwo, textViewVenue, textViewScore1, textViewScore2, textViewStatus;
        CardView cardView;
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
            textViewStatus = view.findViewById(R.id.textView4);
            // This card is the view that onBindViewHolder hides or shows according to status_note.
            cardView = view.findViewById(R.id.cardview_live);

        }
    }
}
