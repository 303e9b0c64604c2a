/*
 * Binds the nine view fields of MyMultiTypeAdapter.ViewHolder to views found by id in one item
 * view, and clears them again in unbind. The constructor resolves each field with
 * findRequiredViewAsType, which fails if the id is absent or the view has another type. unbind can
 * run only once: it nulls target, so a second call throws IllegalStateException.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class MyMultiTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MyMultiTypeAdapter.ViewHolder target;

  public MyMultiTypeAdapter$ViewHolder_ViewBinding(MyMultiTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // class.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", SimpleDraweeView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderServices = Utils.findRequiredViewAsType(source, R.id.tv_order_services, "field 'tvOrderServices'", TextView.class);
    target.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderCommunity = Utils.findRequiredViewAsType(source, R.id.tv_order_community, "field 'tvOrderCommunity'", TextView.class);
    target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeShow'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMultiTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.iv_state = null;
    target.tvOrderName = null;
    target.tvOrderServices = null;
    target.tvOrderCost = null;
    target.tvOrderDistance = null;
    target.tvOrderTime = null;
    target.tvOrderCommunity = null;
    target.tvTimeShow = null;
  }
}
