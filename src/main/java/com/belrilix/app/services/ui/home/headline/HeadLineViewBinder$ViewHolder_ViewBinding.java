/*
 * Binding for HeadLineViewBinder.ViewHolder: the constructor finds the required ll_headline_more
 * view in the source view as a LinearLayout and assigns it to the holder, and unbind clears that
 * field.
 */
package com.belrilix.app.services.ui.home.headline;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class HeadLineViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HeadLineViewBinder.ViewHolder target;

  public HeadLineViewBinder$ViewHolder_ViewBinding(HeadLineViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.headlinemore = Utils.findRequiredViewAsType(source, R.id.ll_headline_more, "field 'headlinemore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeadLineViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call throw instead of clearing twice.
    this.target = null;

    target.headlinemore = null;
  }
}
