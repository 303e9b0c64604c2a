/*
 * Connects WallListActivity's recyclerView and swipeRefreshLayout fields to their views by id
 * after the base binding, failing if either view is missing, and clears them again on unbind.
 */
package com.belrilix.app.services.ui.home.comments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class WallListActivity_ViewBinding extends YYActivity_ViewBinding {
  private WallListActivity target;

  public WallListActivity_ViewBinding(WallListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_comment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WallListActivity target = this.target;
    // The target reference is nulled on the first call, so a second unbind throws. The subclass
    // fields are cleared before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
