/*
 * Assigns CareworkFragment.recyclerView from the rv_services view when bound, and sets it to null
 * on unbind.
 */
package com.belrilix.app.services.ui.home.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class CareworkFragment_ViewBinding implements Unbinder {
  private CareworkFragment target;

  public CareworkFragment_ViewBinding(CareworkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if rv_services is absent from source or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CareworkFragment target = this.target;
    // Guards against a second unbind, which would otherwise find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
