/*
 * Lists named groups and opens PointTwoDtlsActivity for the one that is tapped. Each bind reads
 * id, url and name from the GroupList element and shows the name. It also sets a fresh click
 * listener that captures those three values, so a recycled row launches with the item it currently
 * shows. The launch uses the context taken from the parent in onCreateViewHolder.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.PointTwoDtlsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.GroupList;

import java.util.List;

public class TableGroupAdapter extends RecyclerView.Adapter<TableGroupAdapter.ViewHolder> {

    public Context context;

    public List<GroupList> groupList;

    public TableGroupAdapter(Context context, List<GroupList> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public TableGroupAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.table_item_list, viewGroup, false);
        context = viewGroup.getContext();
        return new TableGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TableGroupAdapter.ViewHolder holder, final int position) {
        final String id = groupList.get(position).getId();
        final String url = groupList.get(position).getUrl();
        final String name = groupList.get(position).getName();
        holder.seriesNamTv.setText(name);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PointTwoDtlsActivity.class);
                // The extras are keyed id, mUlr and name, and the receiving activity must read
                // those exact keys.
                intent.putExtra("id",id );
                intent.putExtra("mUlr",url );
                intent.putExtra("name", name);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // groupList must be non-null, because size() is called on it without a check.
        return groupList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView seriesNamTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the same table_item_list layout as TableAdapter, so the seriesNamTv view holds
            // the group name here.
            seriesNamTv = itemView.findViewById(R.id.seriesNamTv);

        }
    }
}
