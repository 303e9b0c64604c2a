/*
 * Binds the list screen's grid, toolbar and empty-state text after the superclass bindings, and on
 * unbind nulls them before calling the superclass unbind. A second unbind throws because the
 * target is cleared first.
 */
package com.belrilix.app.services.ui.serviceItem;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ServiceItemListActivity_ViewBinding extends YYActivity_ViewBinding {
  private ServiceItemListActivity target;

  public ServiceItemListActivity_ViewBinding(ServiceItemListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required view throws if the layout lacks that id, naming the field in the message.
    target.gv_item = Utils.findRequiredViewAsType(source, R.id.gv_item, "field 'gv_item'", GridView.class);
    target.tb_Nav = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'tb_Nav'", Toolbar.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_item = null;
    target.tb_Nav = null;
    target.tv_empty = null;

    super.unbind();
  }
}
