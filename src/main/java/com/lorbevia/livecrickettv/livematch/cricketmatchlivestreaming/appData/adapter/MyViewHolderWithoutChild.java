/*
 * Holds the views of one plain row in MyAdapter, which has a name text and no expandable panel.
 * Both views are looked up once in the constructor from the layout_without_child layout that
 * MyAdapter inflates.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;

class MyViewHolderWithoutChild extends RecyclerView.ViewHolder {
    public TextView tvParentTxtWithOutChild;
    public ConstraintLayout clickExpandLayoutWithOutChild;

    public MyViewHolderWithoutChild(View itemView) {
        super(itemView);
        clickExpandLayoutWithOutChild = itemView.findViewById(R.id.clickExpandLayoutWithOutChild);
        tvParentTxtWithOutChild = itemView.findViewById(R.id.tvParentTxtWithOutChild);
    }
}
