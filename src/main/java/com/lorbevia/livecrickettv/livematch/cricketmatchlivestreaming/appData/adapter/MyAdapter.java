/*
 * Shows a list of RecordDetails rows in two layouts: plain rows with only a player name, and rows
 * whose extra text fields sit in a panel that opens and closes. getItemViewType picks 0 or 1 from
 * isExpandable, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it.
 * The open or closed state of each panel is kept in expandState, keyed by adapter position, so a
 * row that is bound again shows its panel as the user left it.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.RecordDetails;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordDetails> itemList;
    /**
     * Maps position to expanded flag; get returns false for any position not stored, so rows added
     * after construction start closed.
     */
    public SparseBooleanArray expandState = new SparseBooleanArray();
    private Context context;

    /**
     * Seeds one false entry for each index from 0 to size minus one, so every row starts with its
     * panel closed.
     */
    public MyAdapter(List<RecordDetails> itemList) {
        this.itemList = itemList;
        for (int i = 0; i < itemList.size(); i++) {
            expandState.append(i, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 selects the expandable layout and 0 the plain one; onCreateViewHolder and
        // onBindViewHolder both switch on these two values.
        return (itemList.get(position).isExpandable() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 0) {
            MyViewHolderWithoutChild vh = new MyViewHolderWithoutChild(LayoutInflater.from(context).inflate(R.layout.layout_without_child, parent, false));
            return vh;
        } else {
            MyViewHolderWithChild viewHolderWithChild = new MyViewHolderWithChild(LayoutInflater.from(context).inflate(R.layout.layout_with_child, parent, false));
            return viewHolderWithChild;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                final MyViewHolderWithoutChild withoutChild = (MyViewHolderWithoutChild) holder;
                // Marking the holder not recyclable keeps RecyclerView from reusing this view for
                // another position.
                withoutChild.setIsRecyclable(false);
                withoutChild.tvParentTxtWithOutChild.setText(itemList.get(position).getPlayerName());
                break;
            case 1:
                final MyViewHolderWithChild viewHolderWithChild = (MyViewHolderWithChild) holder;
                final RecordDetails details = itemList.get(position);
                viewHolderWithChild.setIsRecyclable(false);
                viewHolderWithChild.expandableLayout.toggle();
                viewHolderWithChild.tvPalyerName.setText(details.getPlayerName());
                viewHolderWithChild.expandableLayout.setInRecyclerView(true);
                // Sets the panel from the flag stored for this position, after the toggle above,
                // so the shown state follows expandState.
                viewHolderWithChild.expandableLayout.setExpanded(expandState.get(position));
                // Just before the panel opens or closes, the listener swaps the arrow icon and
                // writes the new state back to expandState under the position captured at bind
                // time.
                viewHolderWithChild.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                    @Override
                    public void onPreOpen() {
                        viewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                        expandState.put(position, true);
                    }

                    @Override
                    public void onPreClose() {
                        viewHolderWithChild.viewIndicator.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                        expandState.put(position, false);
                    }
                });
                // Tapping the header toggles the panel, which in turn fires the listener above and
                // updates expandState.
                viewHolderWithChild.clickExpandLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolderWithChild.expandableLayout.toggle();

                    }
                });
                viewHolderWithChild.tvChildTxt.setText(details.getSubText());
                viewHolderWithChild.tvS1.setText(details.getS1());
                viewHolderWithChild.tvS2.setText(details.getS2());
                viewHolderWithChild.tvS3.setText(details.getS3());
                viewHolderWithChild.tvS4.setText(details.getS4());
                break;
        }
    }


    /**
     * Builds, without starting, a 300 ms rotation of the view from fromDegrees to toDegrees; note
     * that toDegrees is the first parameter.
     */
    private ObjectAnimator changeRotate(View view, float toDegrees, float fromDegrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{fromDegrees, toDegrees});
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

}
