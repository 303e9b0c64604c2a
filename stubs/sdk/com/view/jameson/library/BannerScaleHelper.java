// Stand-in for the card banner library (com.view.jameson), not served by any registry: snaps cards to the centre and scales the side ones.
package com.view.jameson.library;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerScaleHelper {
    private static final float SIDE_SCALE = 0.9f;
    private int mFirstItemPos;

    public void setFirstItemPos(int firstItemPos) {
        mFirstItemPos = firstItemPos;
    }

    public void attachToRecyclerView(final BannerRecyclerView recyclerView) {
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(mFirstItemPos);
                scaleCards(recyclerView);
            }
        });
    }

    /** 1.0 at the centre, falling to SIDE_SCALE one card width away. */
    private void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            if (card.getWidth() == 0) continue;
            float offset = Math.min(1f, Math.abs((card.getLeft() + card.getRight()) / 2f - center) / card.getWidth());
            card.setScaleY(1f - (1f - SIDE_SCALE) * offset);
        }
    }
}
