/*
 * Wires NurseUnCommentOrderListFragment's listView to the PullToRefreshListView found by id in the
 * root view, after the base binding handles its own fields, and releases it again on unbind.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class NurseUnCommentOrderListFragment_ViewBinding extends BaseOrderListLordMoreFragment_ViewBinding {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private NurseUnCommentOrderListFragment fragment;

  public NurseUnCommentOrderListFragment_ViewBinding(NurseUnCommentOrderListFragment target,
      View source) {
    super(target, source);
    this.fragment = target;

    // Throws with a message naming field 'listView' if the view is missing or of another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    NurseUnCommentOrderListFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any repeated call fails at the guard; this class's field is released before
    // the base fields.
    this.fragment = null;

    target.listView = null;

    super.unbind();
  }
}
