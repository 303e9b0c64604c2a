/*
 * Binds the ten views of one grab-list row to the fields of GrabOrderViewBinder.ViewHolder, and
 * clears them again on unbind. The constructor looks up each view by id in the row's root view and
 * casts it to the field's type. findRequiredViewAsType fails at bind time when an id is missing or
 * has another type, and the quoted field name appears in that error. The holder reference is what
 * lets unbind reach the target later and detect a repeated call.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class GrabOrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind; the null value marks the bindings as
   * cleared.
   */
  private GrabOrderViewBinder.ViewHolder holder;

  public GrabOrderViewBinder$ViewHolder_ViewBinding(GrabOrderViewBinder.ViewHolder target, View source) {
    this.holder = target;

    // The avatar is looked up as a SimpleDraweeView, so the row layout must use that type for
    // iv_avatar.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderServices = Utils.findRequiredViewAsType(source, R.id.tv_order_services, "field 'tvOrderServices'", TextView.class);
    target.tvOrderCost = Utils.findRequiredViewAsType(source, R.id.tv_order_cost, "field 'tvOrderCost'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // ivGrabOrder is bound here, but onBindViewHolder never sets anything on it.
    target.ivGrabOrder = Utils.findRequiredViewAsType(source, R.id.iv_grabOrder, "field 'ivGrabOrder'", ImageView.class);
    target.tvOrderCommunity = Utils.findRequiredViewAsType(source, R.id.tv_order_community, "field 'tvOrderCommunity'", TextView.class);
    target.tvOrderVisit = Utils.findRequiredViewAsType(source, R.id.tv_orderVisit, "field 'tvOrderVisit'", TextView.class);
    target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_timeshow, "field 'tvTimeShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabOrderViewBinder.ViewHolder target = this.holder;
    // A second unbind throws IllegalStateException because the holder reference was cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivAvatar = null;
    target.tvOrderName = null;
    target.tvOrderServices = null;
    target.tvOrderCost = null;
    target.tvOrderDistance = null;
    target.tvOrderTime = null;
    target.ivGrabOrder = null;
    target.tvOrderCommunity = null;
    target.tvOrderVisit = null;
    target.tvTimeShow = null;
  }
}
