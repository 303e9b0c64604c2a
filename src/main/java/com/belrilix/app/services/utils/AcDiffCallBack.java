/*
 * DiffUtil callback that compares an old and a new PushModel list so a RecyclerView can be updated
 * row by row. The size methods treat a null list as empty. Rows are first matched by id and then
 * checked on three fields. TextUtils.equals is used throughout, so two null values count as equal.
 */
package com.belrilix.app.services.utils;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.belrilix.app.services.data.model.PushModel;

import java.util.List;

/**
 * Diff of two message lists: rows are the same message by id, unchanged when title, content and
 * read time match.
 */
public class AcDiffCallBack extends DiffUtil.Callback {
    private final List<PushModel> oldList;
    private final List<PushModel> newList;

    public AcDiffCallBack(List<PushModel> oldList, List<PushModel> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0, so DiffUtil never asks the position checks about it.
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Ids "7" and "7" make the same row even if the text differs; DiffUtil then asks
        // areContentsTheSame whether it needs rebinding.
        return TextUtils.equals(oldList.get(oldPosition).getId(), newList.get(newPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        PushModel o = oldList.get(oldPosition);
        PushModel n = newList.get(newPosition);
        // A change in any other field is not seen, so the row is not rebound for it.
        return TextUtils.equals(o.getTitle(), n.getTitle()) && TextUtils.equals(o.getContent(), n.getContent())
                && TextUtils.equals(o.getReadTime(), n.getReadTime());
    }
}
