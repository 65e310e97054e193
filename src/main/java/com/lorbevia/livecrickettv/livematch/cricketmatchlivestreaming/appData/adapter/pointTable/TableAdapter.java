/*
 * Shows a list of titles in a RecyclerView and reports row taps to a listener the caller supplies.
 * Each row inflates table_item_list. Each TargetViewHolder keeps the listener and registers itself
 * as its row's click handler, so a tap runs from holder.onClick to RecyclerViewClickLister.onClick
 * with the row's adapter position. Binding reads the title from the list element at the bound
 * position.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.Point;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TargetViewHolder> {

    public Context context;

    /**
     * Declared as Object, but each element is cast to Point when bound, so a non-Point element
     * throws ClassCastException. A null list is allowed and counts as zero rows.
     */
    public List<Object> seriesList;

    public RecyclerViewClickLister mListener;

    public TableAdapter(Context context, List<Object> seriesList, RecyclerViewClickLister mListener) {
        this.context = context;
        this.seriesList = seriesList;
        this.mListener = mListener;
    }

    @Override
    public TableAdapter.TargetViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // The parent's context replaces the one given to the constructor.
        context = viewGroup.getContext();
        return new TableAdapter.TargetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.table_item_list, viewGroup, false), mListener);
    }

    @Override
    public void onBindViewHolder(TableAdapter.TargetViewHolder holder, final int position) {
        if (holder instanceof TargetViewHolder) {
            holder.seriesNamTv.setText(((Point) seriesList.get(position)).getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return (seriesList == null) ? 0 : seriesList.size();
    }

    public static class TargetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView seriesNamTv;
        public RecyclerViewClickLister mListener;

        public TargetViewHolder(View itemView, RecyclerViewClickLister listener) {
            super(itemView);
            mListener = listener;
            seriesNamTv = itemView.findViewById(R.id.seriesNamTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and that value is passed on unchanged.
            if (mListener != null)
                mListener.onClick(view, getAdapterPosition());

        }
    }

    public interface RecyclerViewClickLister {
        void onClick(View view, int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
