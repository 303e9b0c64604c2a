/*
 * Looks up one grid cell's image and delete-icon views inside source and stores them in the
 * holder's photo_add and photo_del fields, throwing if either is missing. unbind clears both
 * fields and throws if called a second time.
 */
package com.belrilix.app.services.ui.order.Estimate;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class PhotoNineAdapter$PhotoNineViewHolder_ViewBinding implements Unbinder {
	private PhotoNineAdapter.PhotoNineViewHolder holder;


	public PhotoNineAdapter$PhotoNineViewHolder_ViewBinding(PhotoNineAdapter.PhotoNineViewHolder target, View source) {
		holder = target;

		target.photo_add = Utils.findRequiredViewAsType(source, R.id.iv_photo_add, "field 'photo_add'", ImageView.class);
		target.photo_del = Utils.findRequiredViewAsType(source, R.id.iv_photo_del, "field 'photo_del'", ImageView.class);
	}

	@Override
	public void unbind() {
		PhotoNineAdapter.PhotoNineViewHolder target = holder;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		holder = null;

		target.photo_add = null;
		target.photo_del = null;

	}
}
