/*
 * Extends the base activity binding: it looks up the recycler view, toolbar and swipe layout of
 * HeadLineMoreActivity by id and nulls them in unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.belrilix.app.services.ui.home.headline;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class HeadLineMoreActivity_ViewBinding extends YYActivity_ViewBinding {
  private HeadLineMoreActivity target;

  public HeadLineMoreActivity_ViewBinding(HeadLineMoreActivity target, View source) {
    // The base class binds its fields first and is unbound last, after this class's fields are
    // cleared.
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_headline_more, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_headline_more, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HeadLineMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
