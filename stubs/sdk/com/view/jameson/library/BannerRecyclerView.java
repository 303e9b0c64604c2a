// Stand-in for the card banner library (com.view.jameson), not served by any registry: the RecyclerView the scale helper attaches to.
package com.view.jameson.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class BannerRecyclerView extends RecyclerView {

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
