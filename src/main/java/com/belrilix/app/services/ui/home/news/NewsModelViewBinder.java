/*
 * Turns one NewsModel into a list row for a MultiTypeAdapter. onCreateViewHolder inflates the row
 * layout and caches its views in ViewHolder. onBindViewHolder fills in the title, brief, view
 * count and cover, and makes a tap open AdWebActivity with the item's title and original URL. Rows
 * are recycled, so every bind resets each view instead of relying on its earlier state.
 */
package com.belrilix.app.services.ui.home.news;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.ui.webview.AdWebActivity;

import me.drakeet.multitype.ItemViewBinder;

public class NewsModelViewBinder extends ItemViewBinder<NewsModel, NewsModelViewBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.home_news_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final NewsModel newsModel) {
        holder.tv_title.setText(newsModel.getTitle());
        holder.tv_content.setText(newsModel.getBrief());

        // A count of 0 hides the counter with INVISIBLE, which keeps its space in the row, and the
        // else branch must make it visible again for a recycled row.
        if(newsModel.getPageview()==0){
            holder.ll_view_count.setVisibility(View.INVISIBLE);
        }else{
            holder.ll_view_count.setVisibility(View.VISIBLE);
            // A pageview of 12 shows the view-count label followed by 12.
            holder.tv_readCount.setText("浏览次数:"+newsModel.getPageview());
        }
        if(!TextUtils.isEmpty(newsModel.getCover())){
            holder.sdv_news.setImageURI(Uri.parse(newsModel.getCover()));
        }else{
            // Clearing the image stops a recycled row from still showing the previous item's
            // cover.
            holder.sdv_news.setImageURI((Uri) null);
        }

        // The listener is attached again on every bind and captures the current newsModel, so a
        // recycled row opens its own article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent i = new Intent(holder.itemView.getContext(), AdWebActivity.class);
              i.putExtra("title",newsModel.getTitle());
              i.putExtra("url",newsModel.getOriginalUrl());
              holder.itemView.getContext().startActivity(i);
            }
        });
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does no searching.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdv_news;
        TextView  tv_title;
        TextView  tv_content;
        TextView tv_readCount;
        LinearLayout ll_view_count;

        ViewHolder(View itemView) {
            super(itemView);
            sdv_news = itemView.findViewById(R.id.sdv_news);
            tv_title = itemView.findViewById(R.id.tv_news_name);
            tv_content = itemView.findViewById(R.id.tv_news_desc);
            tv_readCount = itemView.findViewById(R.id.tv_view_count);
            ll_view_count = itemView.findViewById(R.id.ll_view_count);
        }
    }
}
