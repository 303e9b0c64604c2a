/*
 * Binds the fragment's list view and empty-message text view from the inflated layout, and sets
 * both fields back to null on unbind.
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;

public class BaseCommentListFragment_ViewBinding implements Unbinder {
  private BaseCommentListFragment target;

  public BaseCommentListFragment_ViewBinding(BaseCommentListFragment target, View source) {
    this.target = target;

    // The lookup throws when the view is missing or has another type, so the layout must contain
    // both ids.
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseCommentListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_empty = null;
  }
}
