/*
 * Binds one photo-grid row holder to its image view: the constructor finds iv_photo_add in the row
 * and stores it on the holder, and unbind drops that reference.
 */
package com.belrilix.app.services.ui.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class PhotoShowAdapter$PhotoShowViewHolder_ViewBinding implements Unbinder {
  private PhotoShowAdapter.PhotoShowViewHolder holder;

  public PhotoShowAdapter$PhotoShowViewHolder_ViewBinding(
      PhotoShowAdapter.PhotoShowViewHolder target, View source) {
    holder = target;

    target.photo_add = Utils.findRequiredViewAsType(source, R.id.iv_photo_add, "field 'photo_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoShowAdapter.PhotoShowViewHolder target = holder;
    // Because holder is nulled below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.photo_add = null;
  }
}
