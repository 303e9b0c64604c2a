package com.belrilix.app.services.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * RecyclerView holder whose @BindView fields are bound from the item view; setData shows one item.
 */
public class AcRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public AcRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(T data) {
    }
}
