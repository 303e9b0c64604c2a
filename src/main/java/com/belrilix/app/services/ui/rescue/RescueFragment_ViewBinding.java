/*
 * Connects RescueFragment's four bound fields to views in the inflated layout and clears them
 * again. The constructor looks up each id and casts it through findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind sets the fields to null and refuses a
 * second call.
 */
package com.belrilix.app.services.ui.rescue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class RescueFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private RescueFragment target;

  public RescueFragment_ViewBinding(RescueFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rescue, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_rescue, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RescueFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
    target.mEmpty = null;
  }
}
