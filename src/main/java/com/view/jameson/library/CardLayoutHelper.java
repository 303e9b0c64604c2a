/*
 * Sizes and spaces the items of a horizontal RecyclerView so that each card is narrower than the
 * list and its neighbours peek in from the sides. fitItemWidth sets each item's width, and
 * applyPositionPadding adds inner padding plus extra margin on the first and last items so the end
 * cards can also centre. Both spacing values are static dp fields shared by every helper instance.
 */
package com.view.jameson.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import base.common.ui.util.ScreenUtil;

public class CardLayoutHelper {

    /**
     * 两边间距
     */
    public static int pagePadding = 15;
    /**
     * 要展示左右的距离
     */
    public static int showLeftCardWidth = 15;

    /**
     * 给Item适配宽度
     */
    public void fitItemWidth(ViewGroup parent, View item) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) item.getLayoutParams();
        // Reserves (pagePadding + showLeftCardWidth) * 2 dp; with the defaults that is 60dp. If
        // 60dp converts to 180px, a 1080px parent gives 900px items.
        lp.width = parent.getWidth() - ScreenUtil.dp2px(item.getContext(),(pagePadding + showLeftCardWidth) * 2);
        item.setLayoutParams(lp);
    }

    /**
     * 适配滑动后位置
     */
    public void applyPositionPadding(View item, int position, int count) {
        // 两边间距设置padding值
        int padding = ScreenUtil.dp2px(item.getContext(),pagePadding);
        // Every item gets the same horizontal padding, which sets the gap between adjacent cards.
        item.setPadding(padding, 0, padding, 0);
        // 第一个和最后一个设置margin
        int leftPadding = position == 0 ? ScreenUtil.dp2px(item.getContext(),showLeftCardWidth) + padding : 0;
        // Only the ends get margins. With a count of 1, the single item gets both margins. Middle
        // items have their margins reset to 0, which matters when a recycled view previously held
        // an end position.
        int rightPadding = position == count - 1 ? ScreenUtil.dp2px(item.getContext(),showLeftCardWidth) + padding : 0;
        applyMargins(item, leftPadding, 0, rightPadding, 0);
    }

    private void applyMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout params are only set again when a margin actually changes, which avoids a layout
        // request on every bind.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            view.setLayoutParams(lp);
        }
    }

    public void setPagePadding(int pagePadding) {
        // The fields are static, so the new value applies to every helper and to items sized
        // afterwards.
        this.pagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        this.showLeftCardWidth = showLeftCardWidth;
    }

}
