// Stand-in for gzuliyujiang HorizontalGridView, not served by any registry: the cell adapter of the grid.
package com.github.gzuliyujiang.hgv;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbsGridAdapter<T> {
    private final List<T> mList;

    public AbsGridAdapter(List<T> list) {
        mList = list;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract b_2 onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(b_2 holder, int position);

    public static class b_2 {
        public final View itemView;

        public b_2(View itemView) {
            this.itemView = itemView;
        }

        public View a(int id) {
            return itemView.findViewById(id);
        }
    }
}
