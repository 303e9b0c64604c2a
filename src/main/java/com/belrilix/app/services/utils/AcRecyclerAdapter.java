/*
 * Generic base adapter. Subclasses create the holders, and this class binds each one to its item
 * and forwards row taps. The item list is never null: it starts empty, and setItems swaps a null
 * for a new empty list. setItems sends no change notification.
 */
package com.belrilix.app.services.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: each row's holder gets its item through setData, and
 * a row click goes to the OnItemClickListener with the row's position.
 */
public abstract class AcRecyclerAdapter<T> extends RecyclerView.Adapter<AcRecyclerViewHolder> {
    protected Context mContext;
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public AcRecyclerAdapter(Context context) {
        mContext = context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // in getItemCount and binding.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final AcRecyclerViewHolder holder, int position) {
        // The holder type is raw, hence the suppressed unchecked warning.
        holder.setData(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it follows moves made since binding. It
                    // is RecyclerView.NO_POSITION (-1) while an update is still pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
