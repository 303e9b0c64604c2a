/*
 * Connects RescueItemHolder's six fields to row views and routes clicks on the map view to the
 * holder's onClick. The map view is looked up once, cast to LinearLayout and given a debouncing
 * click listener. unbind nulls the fields, detaches that listener and refuses a second call.
 */
package com.belrilix.app.services.ui.rescue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class RescueItemHolder_ViewBinding implements Unbinder {
  private RescueItemHolder target;

  /**
   * Held so unbind can remove the click listener it attached.
   */
  private View clickedView;

  public RescueItemHolder_ViewBinding(final RescueItemHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1_iv, "field 'image1'", SimpleDraweeView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2_iv, "field 'image2'", SimpleDraweeView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // The map view serves as both a field and a click source, so it is fetched once and cast
    // separately.
    View view = Utils.findRequiredView(source, R.id.map_view, "field 'mapView' and method 'onClick'");
    target.mapView = Utils.castView(view, R.id.map_view, "field 'mapView'", LinearLayout.class);
    clickedView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    RescueItemHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.image1 = null;
    target.image2 = null;
    target.distanceTv = null;
    target.mapView = null;
    target.address = null;

    // Detaching the listener stops the view from calling into the holder after unbind.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
