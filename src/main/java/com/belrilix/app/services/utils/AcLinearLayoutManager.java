package com.belrilix.app.services.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that logs, instead of crashing on, the inconsistency RecyclerView reports
 * when the adapter's data changes during a layout pass.
 */
public class AcLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "AcLinearLayoutManager";

    public AcLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
