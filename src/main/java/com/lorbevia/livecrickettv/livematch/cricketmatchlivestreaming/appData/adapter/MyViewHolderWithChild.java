/*
 * Holds the views of one expandable row: the clickable header, its arrow icon, the player name,
 * and the panel with a sub text and four score fields. All lookups run once in the constructor, so
 * MyAdapter's bind only sets text and listeners.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;

class MyViewHolderWithChild extends RecyclerView.ViewHolder {
    public TextView tvPalyerName, tvChildTxt, tvS1, tvS2, tvS3, tvS4;
    public ConstraintLayout clickExpandLayout;
    public ImageView viewIndicator;
    public ExpandableLinearLayout expandableLayout;

    public MyViewHolderWithChild(View itemView) {
        super(itemView);
        clickExpandLayout = itemView.findViewById(R.id.clickExpandLayout);
        // The player name field is read from the tvParentTxt view.
        tvPalyerName = itemView.findViewById(R.id.tvParentTxt);
        tvChildTxt = itemView.findViewById(R.id.tvChildTxt);
        viewIndicator = itemView.findViewById(R.id.viewIndicator);
        expandableLayout = itemView.findViewById(R.id.expandableLayout);
        tvS1 = itemView.findViewById(R.id.tvS1);
        tvS2 = itemView.findViewById(R.id.tvS2);
        tvS3 = itemView.findViewById(R.id.tvS3);
        tvS4 = itemView.findViewById(R.id.tvS4);

    }
}
