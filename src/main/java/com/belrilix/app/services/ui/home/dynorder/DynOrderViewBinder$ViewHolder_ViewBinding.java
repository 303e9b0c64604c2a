/*
 * Binds the single tv_order_more TextView of a DynOrderViewBinder.ViewHolder from its root view
 * and clears it on unbind. A missing or mistyped view fails at construction.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class DynOrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DynOrderViewBinder.ViewHolder viewHolder;

  public DynOrderViewBinder$ViewHolder_ViewBinding(DynOrderViewBinder.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    viewHolder.tv_order_more = Utils.findRequiredViewAsType(source, R.id.tv_order_more, "field 'tv_order_more'", TextView.class);
  }

  @Override
  public void unbind() {
    DynOrderViewBinder.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes any later unbind call throw "Bindings already cleared".
    this.viewHolder = null;

    viewHolder.tv_order_more = null;
  }
}
