/*
 * Binds NurseUnpayOrderListFragment's listView to the PullToRefreshListView with the matching id
 * inside the root view, after the base binding, and nulls it in unbind.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class NurseUnpayOrderListFragment_ViewBinding extends BaseOrderListLordMoreFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind, which sets it to null.
   */
  private NurseUnpayOrderListFragment fragment;

  public NurseUnpayOrderListFragment_ViewBinding(NurseUnpayOrderListFragment target,
      View source) {
    super(target, source);
    this.fragment = target;

    // Fails with an exception naming field 'listView' when no view of that type has this id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NurseUnpayOrderListFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the guard; this field is cleared before the
    // base class clears its own.
    this.fragment = null;

    target.listView = null;

    super.unbind();
  }
}
