/*
 * Requests the next page for a RecyclerView laid out by a LinearLayoutManager. On each scroll
 * callback it compares the item count with the count seen when the last page arrived. Once the
 * last item is in view, it calls onLoadMore with a rising page number. The loading flag blocks
 * further requests until the count grows or the list shrinks.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private static String TAG = "EndLessOnScrollListener";
    /**
     * Page last passed to onLoadMore. The first request sends 1.
     */
    private int                      currentPage       = 0;
    private int                      previousTotal     = 0;
    private boolean                  loading           = true;
    private int                      visibleItemCount;
    private int                      totalItemCount;
    private int                      firstVisibleItem;

    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();

        totalItemCount = mLinearLayoutManager.getItemCount();

        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        // A smaller count means the list was replaced, e.g. 40 items refreshed to 10. Paging
        // restarts at 0 with previousTotal 10, and loading stays set only for an empty list.
        if (totalItemCount < previousTotal) {
            currentPage = 0;
            previousTotal = totalItemCount;
            loading = totalItemCount == 0;
        }

        if (loading) {
            Log.e(TAG, "  onScrolled  totalItemCount=" + totalItemCount + " previousTotal=" + previousTotal);
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        Log.e(TAG, "  onScrolled  loading=" + loading + " bool=" + ((totalItemCount - visibleItemCount) <= firstVisibleItem));
        // Example: 20 items, 8 on screen and first visible position 12 give 20 - 8 = 12 <= 12.
        // Page 1 is requested, and loading holds until the count exceeds 20.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem )) {
            // End has been reached

            currentPage++;

            onLoadMore(currentPage);

            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);

}
