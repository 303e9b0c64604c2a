/*
 * Finds the fragment's list and swipe layout by id when it is built, and sets both back to null on
 * unbind, which may be called only once.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class SystemNoticeFragment_ViewBinding implements Unbinder {
    private SystemNoticeFragment target;

    public SystemNoticeFragment_ViewBinding(SystemNoticeFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sysnotice, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout_sysnotice, "field 'mSwipeLayout'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        SystemNoticeFragment target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeLayout = null;

    }
}
