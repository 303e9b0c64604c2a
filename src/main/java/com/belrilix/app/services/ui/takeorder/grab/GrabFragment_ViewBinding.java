/*
 * Finds the fragment's three views by id in the inflated view and stores them in its fields, then
 * clears them on unbind. findRequiredViewAsType fails when an id is missing or has the wrong type,
 * naming the field in its message.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import android.support.annotation.CallSuper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class GrabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private GrabFragment fragment;

  public GrabFragment_ViewBinding(GrabFragment target, View source) {
    this.fragment = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grab, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_grab, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrabFragment target = this.fragment;
    // The reference is cleared before the fields, so a second unbind throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvInsuranceTip = null;
  }
}
