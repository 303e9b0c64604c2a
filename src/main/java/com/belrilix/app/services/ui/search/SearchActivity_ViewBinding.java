/*
 * Binds the search screen's toolbar from the source view into the activity's field and clears it
 * again on unbind, so the constructor must run before unbind.
 */
package com.belrilix.app.services.ui.search;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_search, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.toolbar = null;
  }
}
