/*
 * Renders one batting row for each BattingT1Item in a scorecard list. onCreateViewHolder inflates
 * the batsman layout from the parent's context, and the holder looks up its seven TextViews once.
 * onBindViewHolder then copies into them the player's name, the dismissal text, runs, balls,
 * fours, sixes and strike rate. The list reference is stored as given.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.scoreBoardFragmentAdapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard.BattingT1Item;

import java.util.ArrayList;

public class ScoreBoardFragmentBattingAdapter
        extends RecyclerView.Adapter<ScoreBoardFragmentBattingAdapter.ScoreBoardFragmentBattingViewHolder> {
    public Context context;
    public ArrayList<BattingT1Item> battingT1ItemArrayList;

    public ScoreBoardFragmentBattingAdapter(ArrayList<BattingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_batsman_of_scorecard_fragment, viewGroup, false);
        return new ScoreBoardFragmentBattingAdapter.ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int i) {
        BattingT1Item battingT1Item = battingT1ItemArrayList.get(i);
        String batsmanName = battingT1Item.getPlayerName();

        // Player names may carry HTML markup or entities. Html.fromHtml parses them, and
        // String.valueOf flattens the resulting Spanned to plain text. For example, "A &amp; B"
        // shows as "A & B", and tags vanish without applying any styling.
        holder.textView1.setText(String.valueOf(Html.fromHtml(batsmanName)));
        // getHowOut goes to textViewExtra. The numbered views 2 to 6 then hold runs, balls, fours,
        // sixes and strike rate, in that order.
        holder.textViewExtra.setText(battingT1Item.getHowOut());
        holder.textView2.setText(battingT1Item.getR());
        holder.textView3.setText(battingT1Item.getB());
        holder.textView4.setText(battingT1Item.getJsonMember4s());
        holder.textView5.setText(battingT1Item.getJsonMember6s());
        holder.textView6.setText(battingT1Item.getSr());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because size() is called without a check; an empty list yields
        // zero rows.
        return battingT1ItemArrayList.size();
    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textViewExtra, textView2, textView3, textView4, textView5, textView6;

        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);
            textViewExtra = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_how_out);


        }
    }
}
