/*
 * Builds its views in code as a centred vertical stack: a frame holding the icon and a red dot,
 * then the title below it. setSelected tints both the icon and the title with one of two colours.
 * The dot is an oval drawable that is toggled between VISIBLE and GONE. The constructor ends by
 * applying the unselected tint.
 */
package com.belrilix.app.services.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom bar: icon over title, tinted by selection, with a red dot at the icon's
 * top right for unread items.
 */
public class BottomBarTab extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#2DB7B5");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private final ImageView iconView;
    private final TextView titleView;
    private final View redDot;

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Sizes are in dp and are scaled to pixels by density; at density 2 this gives a 48 px
        // icon and a 16 px dot.
        float density = getResources().getDisplayMetrics().density;
        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        iconView.setImageResource(iconRes);
        int iconSize = (int) (24 * density);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        int dotSize = (int) (8 * density);
        iconFrame.addView(redDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        // The frame is wider than the icon by the dot's width. At density 2 the frame is 64 px
        // wide, the centred icon spans 8 to 56 and the dot spans 48 to 64, so it overlaps the
        // icon's top-right corner.
        addView(iconFrame, new LayoutParams(iconSize + dotSize, iconSize));
        titleView = new TextView(context);
        titleView.setText(title);
        // setTextSize without a unit uses sp, so the title scales with the user's font size
        // setting.
        titleView.setTextSize(12);
        addView(titleView);
        // Must come after every field is assigned, because the override tints iconView and
        // titleView.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        // A colour filter set from a plain colour uses SRC_ATOP, so the icon keeps its shape but
        // takes on this single colour.
        iconView.setColorFilter(color);
        titleView.setTextColor(color);
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isRedDotShowing() {
        return redDot.getVisibility() == VISIBLE;
    }
}
