/*
 * Horizontal row of tabs. addItem appends a tab with an equal share of the width and wires its
 * click to select, using the index it had when added. select keeps the selected index, updates the
 * selected state of the old and new tabs and reports to the listener. Tapping the current tab
 * counts as a reselect, and a new tab counts as an unselect of the previous one followed by a
 * select. setCurrentItem posts a click, so it runs through the same path as a tap.
 */
package com.belrilix.app.services.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTabs sharing the width equally; a tap selects its tab and tells the listener.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * -1 means no tab is selected yet, so the first selection reports prePosition -1 and skips
     * onTabUnselected.
     */
    private int currentPosition = -1;

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Captured before adding; tabs are only ever appended, so this stays the tab's index.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        // Zero width with weight 1 splits the row equally, e.g. four tabs get a quarter each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    /** Selects the tab once the bar has been laid out, so a listener set afterwards hears it. */
    public void setCurrentItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                // performClick goes through the listener set in addItem. A position out of range
                // throws later, inside the posted runnable.
                tabs.get(position).performClick();
            }
        });
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public BottomBarTab getItem(int position) {
        return tabs.get(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // A tap on the current tab only reports a reselect and changes no state.
        if (position == currentPosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int prePosition = currentPosition;
        // Updated before any callback, so getCurrentItemPosition already returns the new tab
        // inside the listener.
        currentPosition = position;
        if (prePosition >= 0) {
            tabs.get(prePosition).setSelected(false);
            if (listener != null) listener.onTabUnselected(prePosition);
        }
        tabs.get(position).setSelected(true);
        if (listener != null) listener.onTabSelected(position, prePosition);
    }
}
