/*
 * Binds the activity's total-income text and pull-to-refresh list from the inflated layout by id
 * and clears both on unbind; each view is required, so a missing id fails at bind time.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class BillListActivity_ViewBinding extends YYActivity_ViewBinding {
  private BillListActivity target;

  public BillListActivity_ViewBinding(BillListActivity target, View source) {
    super(target, source);

    this.target = target;
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    BillListActivity target = this.target;
    // Unbind may run only once; a second call throws instead of touching an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyTv = null;
    target.listView = null;

    super.unbind();
  }
}
