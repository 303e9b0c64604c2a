/*
 * Binds NavAreaNextActivity's banner, refresh layout and nav grid by ID to its fields, and nulls
 * them on unbind. A required view missing from the layout makes the constructor throw.
 */
package com.belrilix.app.services.ui.navArea;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.github.gzuliyujiang.hgv.HorizontalGridView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;
import com.zhouwei.mzbanner.MZBannerView;

public class NavAreaNextActivity_ViewBinding extends YYActivity_ViewBinding {
  private NavAreaNextActivity target;

  public NavAreaNextActivity_ViewBinding(NavAreaNextActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bv_Banner = Utils.findRequiredViewAsType(source, R.id.bv_home, "field 'bv_Banner'", MZBannerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.navGridView = Utils.findRequiredViewAsType(source, R.id.main_nav_area, "field 'navGridView'", HorizontalGridView.class);
  }

  @Override
  public void unbind() {
    NavAreaNextActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bv_Banner = null;
    target.swipeRefreshLayout = null;
    target.navGridView = null;

    super.unbind();
  }
}
