// Stand-in for BaseRecyclerViewAdapterHelper 2.x, not served by any registry: reports taps on the child views a holder registered.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private float mDownX;
    private float mDownY;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = e.getX();
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
            // A tap is only an up within touch slop of its down, with no pressed-state feedback,
            // whereas BRVAH's SimpleClickListener runs the events through a GestureDetector and
            // marks the touched view pressed.
            if (Math.abs(e.getX() - mDownX) < slop && Math.abs(e.getY() - mDownY) < slop) {
                dispatchTap(rv, (int) e.getX(), (int) e.getY());
            }
        }
        return false;
    }

    private void dispatchTap(RecyclerView rv, int x, int y) {
        View item = rv.findChildViewUnder(x, y);
        if (item == null || !(rv.getChildViewHolder(item) instanceof BaseViewHolder)) return;
        BaseViewHolder holder = (BaseViewHolder) rv.getChildViewHolder(item);
        Rect rect = new Rect();
        for (int id : holder.getChildClickViewIds()) {
            View child = item.findViewById(id);
            if (child == null || !child.isShown()) continue;
            child.getDrawingRect(rect);
            rv.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains(x, y)) {
                onSimpleItemChildClick((BaseQuickAdapter) rv.getAdapter(), child, holder.getAdapterPosition());
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
