/*
 * Binds TakeCashListActivity's pull-to-refresh list with ButterKnife. unbind clears it, throws if
 * called a second time, and then runs the base binding's unbind.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class TakeCashListActivity_ViewBinding extends YYActivity_ViewBinding {
  private TakeCashListActivity target;

  public TakeCashListActivity_ViewBinding(TakeCashListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if lv_take_cash is absent or is not a PullToRefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_take_cash, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    TakeCashListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    super.unbind();
  }
}
