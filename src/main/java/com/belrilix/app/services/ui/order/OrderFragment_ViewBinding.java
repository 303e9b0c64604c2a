/*
 * Binds OrderFragment's view fields and its click handler to an inflated view. The constructor
 * looks up each required view, stores it in the fragment, and sends btn_more_stat clicks to click
 * through a debouncing listener. unbind reverses this by nulling those fields and detaching the
 * listener, and it works only once.
 */
package com.belrilix.app.services.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * The button is kept so unbind can detach its click listener.
   */
  private View moreStatButton;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of the wrong type, and its message
    // uses the quoted description.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mOrderStatBar = Utils.findRequiredViewAsType(source, R.id.ll_order_stat, "field 'mOrderStatBar'", LinearLayout.class);
    target.mTotalQty = Utils.findRequiredViewAsType(source, R.id.tv_total_qty, "field 'mTotalQty'", TextView.class);
    target.mTodayQty = Utils.findRequiredViewAsType(source, R.id.tv_today_qty, "field 'mTodayQty'", TextView.class);
    target.mTomorrowQty = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_qty, "field 'mTomorrowQty'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_more_stat, "method 'click'");
    moreStatButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.toolbar = null;
    target.mOrderStatBar = null;
    target.mTotalQty = null;
    target.mTodayQty = null;
    target.mTomorrowQty = null;

    moreStatButton.setOnClickListener(null);
    moreStatButton = null;
  }
}
