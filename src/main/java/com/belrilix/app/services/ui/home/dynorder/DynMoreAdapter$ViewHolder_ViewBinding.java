/*
 * Connects a DynMoreAdapter row layout to the fields of DynMoreAdapter.ViewHolder. The constructor
 * finds each of nine views by id in the row's root view, checks its type and stores it in the
 * holder. Later, unbind nulls the same nine fields. The binding keeps its own reference to the
 * holder, and that reference also records whether unbind has already run.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class DynMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynMoreAdapter.ViewHolder viewHolder;

  /**
   * Each lookup is required, so a missing id or a view of another type makes construction fail.
   * The quoted field name is what the error message reports.
   */
  public DynMoreAdapter$ViewHolder_ViewBinding(DynMoreAdapter.ViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;

    viewHolder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    viewHolder.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    viewHolder.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    viewHolder.tvOrderServices = Utils.findRequiredViewAsType(source, R.id.tv_order_services, "field 'tvOrderServices'", TextView.class);
    viewHolder.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
    viewHolder.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    viewHolder.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    viewHolder.tvOrderCommunity = Utils.findRequiredViewAsType(source, R.id.tv_order_community, "field 'tvOrderCommunity'", TextView.class);
    viewHolder.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeShow'", TextView.class);
  }

  @Override
  public void unbind() {
    DynMoreAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind call hits the null check
    // above and throws instead of clearing again.
    this.viewHolder = null;

    viewHolder.ivAvatar = null;
    viewHolder.iv_state = null;
    viewHolder.tvOrderName = null;
    viewHolder.tvOrderServices = null;
    viewHolder.tvOrderCost = null;
    viewHolder.tvOrderDistance = null;
    viewHolder.tvOrderTime = null;
    viewHolder.tvOrderCommunity = null;
    viewHolder.tvTimeShow = null;
  }
}
