/*
 * Binds DynOrderMoreActivity's RecyclerView and Toolbar by id, on top of the views bound by the
 * YYActivity_ViewBinding base, and clears them on unbind before handing over to the base.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class DynOrderMoreActivity_ViewBinding extends YYActivity_ViewBinding {
  private DynOrderMoreActivity activity2;

  public DynOrderMoreActivity_ViewBinding(DynOrderMoreActivity activity, View source) {
    super(activity, source);
    this.activity2 = activity;

    activity2.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynorder_more, "field 'recyclerView'", RecyclerView.class);
    activity2.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DynOrderMoreActivity activity = this.activity2;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored reference and the subclass fields are cleared before super.unbind, so a repeated
    // call throws here before reaching the base.
    this.activity2 = null;

    activity.recyclerView = null;
    activity.toolbar = null;

    super.unbind();
  }
}
