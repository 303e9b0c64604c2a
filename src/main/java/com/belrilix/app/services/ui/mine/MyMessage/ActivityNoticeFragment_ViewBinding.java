/*
 * Fills the fragment's RecyclerView and SwipeRefreshLayout fields from the inflated view by id,
 * and clears them again on unbind.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class ActivityNoticeFragment_ViewBinding implements Unbinder {
    private ActivityNoticeFragment fragment;

    public ActivityNoticeFragment_ViewBinding(ActivityNoticeFragment target, View source) {
        fragment = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type; the
        // quoted field description names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_actnotice, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout_actnotice, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ActivityNoticeFragment target = fragment;
        // The fragment reference is nulled on the first unbind, so a second call throws instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.mRecyclerView = null;
        target.mSwipeLayout = null;

    }
}
