/*
 * Binds this fragment's list view. The constructor lets the superclass bind first, then finds the
 * PullToRefreshListView by id and assigns it to listView, failing if the view is absent or has
 * another type. unbind nulls listView and then unbinds the superclass.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class NurseNonPayOrderListFragment_ViewBinding extends BaseOrderListLordMoreFragment_ViewBinding {
  private NurseNonPayOrderListFragment target;

  public NurseNonPayOrderListFragment_ViewBinding(NurseNonPayOrderListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NurseNonPayOrderListFragment target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
