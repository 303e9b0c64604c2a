/*
 * Binds the fragment's listView field to the PullToRefreshListView view in the inflated layout,
 * after the base binding has bound its own fields. unbind clears the field once and then hands off
 * to the base unbind; a second unbind throws.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class NurseWorkingOrderListFragment_ViewBinding extends BaseOrderListLordMoreFragment_ViewBinding {
  private NurseWorkingOrderListFragment target;

  public NurseWorkingOrderListFragment_ViewBinding(NurseWorkingOrderListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or it is not a PullToRefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NurseWorkingOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
