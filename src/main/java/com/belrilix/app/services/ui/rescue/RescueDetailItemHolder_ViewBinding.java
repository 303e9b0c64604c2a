/*
 * Butter Knife binding for RescueDetailItemHolder. It finds the required SimpleDraweeView with id
 * image inside the row view and assigns it to imageView; unbind nulls that field, and a second
 * unbind throws because target was cleared on the first.
 */
package com.belrilix.app.services.ui.rescue;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;

public class RescueDetailItemHolder_ViewBinding implements Unbinder {
  private RescueDetailItemHolder target;

  public RescueDetailItemHolder_ViewBinding(RescueDetailItemHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    RescueDetailItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
