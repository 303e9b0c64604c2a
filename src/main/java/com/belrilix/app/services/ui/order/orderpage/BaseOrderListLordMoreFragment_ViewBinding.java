/*
 * Binds the empty-state TextView with id empty into the fragment's mEmpty and clears it on unbind;
 * a second unbind throws because target is nulled first.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class BaseOrderListLordMoreFragment_ViewBinding implements Unbinder {
  private BaseOrderListLordMoreFragment target;

  public BaseOrderListLordMoreFragment_ViewBinding(BaseOrderListLordMoreFragment target,
      View source) {
    this.target = target;

    // Fails if source has no TextView with id empty.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseOrderListLordMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmpty = null;
  }
}
