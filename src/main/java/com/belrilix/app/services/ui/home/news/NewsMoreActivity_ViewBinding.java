/*
 * Connects NewsMoreActivity's three annotated view fields to views of the inflated layout, on top
 * of the bindings YYActivity_ViewBinding makes. The constructor looks up each view by id and
 * expected type and fails when one is missing or of the wrong class. unbind nulls the fields and
 * then hands over to the superclass.
 */
package com.belrilix.app.services.ui.home.news;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;
import com.zhouwei.mzbanner.MZBannerView;

public class NewsMoreActivity_ViewBinding extends YYActivity_ViewBinding {
  private NewsMoreActivity activity;

  public NewsMoreActivity_ViewBinding(NewsMoreActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynorder_more, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.bv_home, "field 'banner'", MZBannerView.class);
  }

  @Override
  public void unbind() {
    NewsMoreActivity target = this.activity;
    // The reference is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.banner = null;

    super.unbind();
  }
}
