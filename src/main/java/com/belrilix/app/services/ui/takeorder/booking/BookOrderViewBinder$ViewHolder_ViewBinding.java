/*
 * Looks up the twelve child views of one order row by resource id and stores them in the fields of
 * a BookOrderViewBinder.ViewHolder. unbind later sets those same fields to null. The constructor
 * fills the holder and remembers it. unbind may run only once per instance, and afterwards every
 * view field of the holder is null.
 */
package com.belrilix.app.services.ui.takeorder.booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class BookOrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private BookOrderViewBinder.ViewHolder viewHolder;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view has a different
     * type. The quoted field name only goes into that error message.
     */
    public BookOrderViewBinder$ViewHolder_ViewBinding(BookOrderViewBinder.ViewHolder target, View source) {
        viewHolder = target;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvOrderServices = Utils.findRequiredViewAsType(source, R.id.tv_order_services, "field 'tvOrderServices'", TextView.class);
        target.ivOrderCost = Utils.findRequiredViewAsType(source, R.id.iv_order_cost, "field 'ivOrderCost'", ImageView.class);
        target.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
        target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.ivGrabOrder = Utils.findRequiredViewAsType(source, R.id.iv_grabOrder, "field 'ivGrabOrder'", ImageView.class);
        target.ivCheckOrder = Utils.findRequiredViewAsType(source, R.id.iv_checkOrder, "field 'ivCheckOrder'", ImageView.class);
        target.tvOrderCommunity = Utils.findRequiredViewAsType(source, R.id.tv_order_community, "field 'tvOrderCommunity'", TextView.class);
        target.tvOrderVisit = Utils.findRequiredViewAsType(source, R.id.tv_orderVisit, "field 'tvOrderVisit'", TextView.class);
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeShow'", TextView.class);
    }

    @Override
    public void unbind() {
        BookOrderViewBinder.ViewHolder target = viewHolder;
        // A second unbind finds the remembered holder already null and fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer holds the row even before its
        // fields are cleared.
        viewHolder = null;

        target.ivAvatar = null;
        target.tvOrderName = null;
        target.tvOrderServices = null;
        target.ivOrderCost = null;
        target.tvOrderCost = null;
        target.tvOrderDistance = null;
        target.tvOrderTime = null;
        target.ivGrabOrder = null;
        target.ivCheckOrder = null;
        target.tvOrderCommunity = null;
        target.tvOrderVisit = null;
        target.tvTimeShow = null;
    }
}
