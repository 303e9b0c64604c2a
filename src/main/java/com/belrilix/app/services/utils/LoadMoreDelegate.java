package com.belrilix.app.services.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks its subject for the next page when a list scrolled downwards shows its last row and the
 * subject is not loading.
 */
public class LoadMoreDelegate {
    private final LoadMoreSubject subject;

    public interface LoadMoreSubject {
        boolean isLoading();

        void onLoadMore();
    }

    public LoadMoreDelegate(LoadMoreSubject subject) {
        this.subject = subject;
    }

    /** The list must use a LinearLayoutManager (or a subclass). */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1 && !subject.isLoading()) {
                    subject.onLoadMore();
                }
            }
        });
    }
}
