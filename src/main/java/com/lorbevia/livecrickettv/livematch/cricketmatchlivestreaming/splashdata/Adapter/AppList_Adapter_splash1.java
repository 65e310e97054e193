/*
 * Binds three parallel string lists to grid cells, where cell i takes its name, icon and link from
 * index i of each list. The item count comes from the name list alone, so the icon and URL lists
 * must be at least as long or binding or tapping throws.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;

import java.util.ArrayList;

/** The splash screen's "more apps" grid: icon and name of each app; a tap opens the app's link. */
public class AppList_Adapter_splash1 extends RecyclerView.Adapter<AppList_Adapter_splash1.ViewHolder> {
    private final Context context;
    /**
     * The constructor keeps the caller's lists by reference without copying, so later changes to
     * them show up in the grid once the adapter is notified.
     */
    private final ArrayList<String> listUrl, listIcon, listName;

    public AppList_Adapter_splash1(Context context, ArrayList<String> listUrl, ArrayList<String> listIcon, ArrayList<String> listName) {
        this.context = context;
        this.listUrl = listUrl;
        this.listIcon = listIcon;
        this.listName = listName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_list_item_splash1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtName.setText(listName.get(position));
        // Glide shows the flag drawable while the icon loads, and it keeps showing the flag if the
        // icon never arrives.
        Glide.with(context).load(listIcon.get(position)).placeholder(R.drawable.flag).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so a moved
                // item opens its current link. If the holder is no longer bound,
                // getAdapterPosition returns NO_POSITION (-1) and get throws.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(listUrl.get(holder.getAdapterPosition()))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listName.size();
    }

    /**
     * Finds both views once per holder, so rebinding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;

        ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_app_icon);
            txtName = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
