// Stand-in for zhy flowlayout, not served by any registry: supplies the tag views and the preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Positions past the end select nothing. */
    public void setSelectedList(int... poss) {
        mCheckedPosList.clear();
        for (int pos : poss) {
            mCheckedPosList.add(pos);
        }
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }
}
