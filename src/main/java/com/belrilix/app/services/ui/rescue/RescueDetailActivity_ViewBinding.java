/*
 * Butter Knife binding for RescueDetailActivity. After the parent binding runs, the constructor
 * finds the required RecyclerView by id and assigns it to the activity's recyclerView field.
 * unbind nulls that field before calling the parent's unbind, and a second unbind throws
 * IllegalStateException.
 */
package com.belrilix.app.services.ui.rescue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class RescueDetailActivity_ViewBinding extends YYActivity_ViewBinding {
  private RescueDetailActivity target;

  public RescueDetailActivity_ViewBinding(RescueDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RescueDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
