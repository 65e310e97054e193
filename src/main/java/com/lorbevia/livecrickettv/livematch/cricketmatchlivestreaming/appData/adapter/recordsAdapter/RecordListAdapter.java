/*
 * Shows a numbered list of record categories and opens RecordsDetailsActivity with the details of
 * the tapped record. The constructor takes only the list. The Context used for the launch is
 * captured from the parent in onCreateViewHolder, which runs before a holder is first bound, so it
 * is set by the time a row can be tapped. Each bind works out the row number, passes it and the
 * category to the holder, and attaches a listener that carries link, status, state and category as
 * extras.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.recordsAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.RecordsDetailsActivity;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.Records;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ViewHolder> {

    private List<Records> recordsList;
    public Context context;

    public RecordListAdapter(List<Records> recordsList) {
        this.recordsList = recordsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.record_list, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Records records = recordsList.get(position);

        // Row numbers start at one: position 0 shows 1 and position 9 shows 10.
        final String i = String.valueOf(position + 1);
        final String mCategory = records.getCategory();
        final String mLink = records.getLink();
        final String mStatus = records.getStatus();
        final String mState = records.getState();
        holder.setDetailsRecords(i, mCategory);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RecordsDetailsActivity.class);
                // The extra keys url, status, state and category are the names
                // RecordsDetailsActivity must read.
                intent.putExtra("url",mLink );
                intent.putExtra("status",mStatus );
                intent.putExtra("state",mState );
                intent.putExtra("category",mCategory );
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvNo, tvCategory;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setDetailsRecords(String i, String mCategory) {
            // The views are looked up again on every bind rather than once in the constructor, so
            // the row layout must contain tvNo and tvCategory.
            tvNo = mView.findViewById(R.id.tvNo);
            tvCategory = mView.findViewById(R.id.tvCategory);

            tvNo.setText(i);
            tvCategory.setText(mCategory);

        }


    }

}
