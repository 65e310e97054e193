/*
 * Renders one bowling row for each BowlingT1Item in a scorecard list. onCreateViewHolder inflates
 * the bowling layout, and the holder looks up six TextViews once. onBindViewHolder then copies the
 * bowler's name, overs, maidens, runs, wickets and economy into them.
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
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard.BowlingT1Item;

import java.util.ArrayList;

public class ScoreBoardFragmentBowlingAdapter
        extends RecyclerView.Adapter<ScoreBoardFragmentBowlingAdapter.ScoreBoardFragmentBattingViewHolder> {

    private  Context context;
    private  ArrayList<BowlingT1Item> battingT1ItemArrayList;

    public ScoreBoardFragmentBowlingAdapter(ArrayList<BowlingT1Item> battingT1ItemArrayList, Context context) {
        this.battingT1ItemArrayList = battingT1ItemArrayList;
        this.context = context;
    }


    @Override
    public ScoreBoardFragmentBattingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The holder finds its views by the fragment_recyclerview_scoreBoard_ ids, so this layout
        // must define each one. A missing id leaves a null field, and the matching setText throws
        // NullPointerException.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_bowling_of_scorecard_fragment, viewGroup, false);
        return new ScoreBoardFragmentBattingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoreBoardFragmentBattingViewHolder holder, int i) {
        BowlingT1Item battingT1Item = battingT1ItemArrayList.get(i);
        String bowlingName = battingT1Item.getPlayerName();

        // As in the batting rows, the name is parsed as HTML and flattened to plain text, so
        // entities are decoded and tags are dropped.
        holder.textView1.setText(String.valueOf(Html.fromHtml(bowlingName)));
        // textView2 gets overs, textView3 maidens, textView4 runs, textView5 wickets and textView6
        // economy. Each value lands in whichever view its id names in the layout.
        holder.textView2.setText(battingT1Item.getO());
        holder.textView3.setText(battingT1Item.getM());
        holder.textView4.setText(battingT1Item.getR());
        holder.textView5.setText(battingT1Item.getW());
        holder.textView6.setText(battingT1Item.getEcon());

    }

    @Override
    public int getItemCount() {
        // Calling size() on a null list throws, so the constructor must receive a list.
        return battingT1ItemArrayList.size();
    }

    public static class ScoreBoardFragmentBattingViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textView2, textView3, textView4, textView5, textView6;

        public ScoreBoardFragmentBattingViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_playerName);
            textView2 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_r);
            textView3 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_b);
            textView4 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_4s);
            textView5 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_6s);
            textView6 = itemView.findViewById(R.id.fragment_recyclerview_scoreBoard_sr);


        }
    }
}
