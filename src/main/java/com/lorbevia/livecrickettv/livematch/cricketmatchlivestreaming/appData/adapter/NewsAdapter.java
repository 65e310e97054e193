/*
 * Binds a list of NewsItem entries to cards that show a cover image, title, description and a
 * shortened publish date. onCreateViewHolder inflates the same card layout for every row, and
 * onBindViewHolder copies the fields of the item at that position into the holder's views, loading
 * the image with Glide.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.R;
import com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.NewsItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    public ArrayList<NewsItem> newsItems;
    Context mContext;

    public NewsAdapter(Context mContext, ArrayList<NewsItem> newsItems) {
        this.mContext = mContext;
        this.newsItems = newsItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_view2, viewGroup, false);
        // Replaces the context given to the constructor with the parent's, which Glide then uses
        // in bind.
        mContext = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holderlistne, int i) {
        NewsItem newsItem = newsItems.get(i);
        String titleText = newsItem.getTitle();
        String descriptionText = newsItem.getDescription();
        String puDate = newsItem.getPubdate();
        String coverimagesText = newsItem.getCoverImages();
        newsItem.getGuid();
        // Drops the last nine characters of the publish date, so a 20-character date keeps its
        // first 11. A null date throws NullPointerException, and one shorter than nine characters
        // throws StringIndexOutOfBoundsException.
        String updatePubDate = puDate.substring(0, puDate.length() - 9);

        // Description goes to hlineTv and title to introTv.
        holderlistne.hlineTv.setText(descriptionText);
        holderlistne.timeTv.setText(updatePubDate);
        holderlistne.introTv.setText(titleText);

        // Shows the launcher icon while the cover image loads.
        Glide.with(mContext).load(coverimagesText).placeholder(R.mipmap.ic_launcher).into(holderlistne.newsTv);



    }

    @Override
    public int getItemCount() {
        return newsItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView newsTv;
        TextView introTv, timeTv, hlineTv;

        public ViewHolder(View view) {
            super(view);
            newsTv =  view.findViewById(R.id.newsTv);
            hlineTv =  view.findViewById(R.id.hlineTv);
            timeTv = view.findViewById(R.id.timeTv);
            introTv = view.findViewById(R.id.introTv);


        }
    }
}
