/*
 * Fills and clears the three view fields of DispatchFragment. The constructor looks up each view
 * by id in the inflated root and casts it to its field's type, and unbind sets them back to null.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class DispatchFragment_ViewBinding implements Unbinder {
  private DispatchFragment target;

  public DispatchFragment_ViewBinding(DispatchFragment target, View source) {
    this.target = target;

    // If a required id is not found in the source view, ButterKnife throws IllegalStateException
    // here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grab, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_grab, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DispatchFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvInsuranceTip = null;
  }
}
