/*
 * Binds YYActivity's back button to its onClick method and clears that binding on unbind.
 */
package com.belrilix.app.services.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class YYActivity_ViewBinding implements Unbinder {
  private YYActivity target;

  private View viewIvBack;

  public YYActivity_ViewBinding(final YYActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one is handled, so
    // one press reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    YYActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the reference to target held through it, so the view no longer
    // keeps the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
