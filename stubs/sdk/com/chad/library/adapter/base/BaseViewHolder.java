// Stand-in for BaseRecyclerViewAdapterHelper 2.x, not served by any registry: a view holder with view helpers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public Set<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    /** A click on the view goes to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        childClickViewIds.add(viewId);
        itemView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.mOnItemChildClickListener != null) {
                    // The position is getAdapterPosition() with no header offset, whereas the
                    // library's holder subtracts the adapter's header count from the layout
                    // position.
                    adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
                }
            }
        });
        return this;
    }
}
