/*
 * Extends the base fragment binding to also bind the PullToRefreshListView; the parent constructor
 * binds mEmpty first, and unbind clears listView before calling the parent's unbind.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class NurseCancelOrderListFragment_ViewBinding extends BaseOrderListLordMoreFragment_ViewBinding {
  private NurseCancelOrderListFragment target;

  public NurseCancelOrderListFragment_ViewBinding(NurseCancelOrderListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // The layout must supply this id alongside the empty view bound by the parent, or binding
    // fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NurseCancelOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
