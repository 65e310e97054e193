/*
 * Fills a RecyclerView with point-table rows, one for each PointTwo element. onCreateViewHolder
 * inflates point_table_item_view, and the ViewHolder looks up its eight TextViews only once. Each
 * onBindViewHolder then just copies the element's getters into those views, column by column. The
 * list reference is kept as given, so changes to it appear only after the owner notifies the
 * adapter.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter.pointTable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.ptb.PointTwo;

import java.util.List;

public class TableDtlsAdapter extends RecyclerView.Adapter<TableDtlsAdapter.ViewHolder> {
    private Context context;
    private List<PointTwo> pointTwoList;

    public TableDtlsAdapter(Context context, List<PointTwo> pointTwoList) {
        this.context = context;
        this.pointTwoList = pointTwoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.point_table_item_view, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each getter fills exactly one view: getRexId fills noTv, getTeamName fills teamNameTv,
        // and so on through getNnr into nnrTv.
        holder.noTv.setText(pointTwoList.get(position).getRexId());
        holder.teamNameTv.setText(pointTwoList.get(position).getTeamName());
        holder.matTv.setText(pointTwoList.get(position).getMat());
        holder.winTv.setText(pointTwoList.get(position).getWon());
        holder.lostTv.setText(pointTwoList.get(position).getLost());
        holder.nrTv.setText(pointTwoList.get(position).getNr());
        holder.ptsTv.setText(pointTwoList.get(position).getPts());
        holder.nnrTv.setText(pointTwoList.get(position).getNnr());
    }

    @Override
    public int getItemCount() {
        // size() is called without a check, so a null list passed to the constructor throws
        // NullPointerException on the first layout pass.
        return pointTwoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView noTv, teamNameTv, matTv, winTv, lostTv, nrTv, ptsTv, nnrTv;

        public ViewHolder(View view) {
            super(view);
            noTv = view.findViewById(R.id.noTv);
            teamNameTv = view.findViewById(R.id.teamNameTv);
            // This view is found by the id mat rather than an id ending in Tv, so the row layout
            // must define that exact id.
            matTv = view.findViewById(R.id.mat);
            winTv = view.findViewById(R.id.winTv);
            lostTv = view.findViewById(R.id.lostTv);
            nrTv = view.findViewById(R.id.nrTv);
            ptsTv = view.findViewById(R.id.ptsTv);
            nnrTv = view.findViewById(R.id.nnrTv);
        }
    }
}
