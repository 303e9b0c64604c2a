/*
 * Connects the three text views of the cancel screen to their ids and releases them again. The
 * constructor looks up each id in the inflated tree and throws if a view is missing or is not a
 * TextView. unbind can succeed only once: it clears its own target link first, so a second call
 * throws, then empties the fields and hands off to the parent.
 */
package com.belrilix.app.services.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class OrderCancelActivity_ViewBinding extends YYActivity_ViewBinding {
  private OrderCancelActivity target;

  public OrderCancelActivity_ViewBinding(OrderCancelActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tv_type_content = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'tv_type_content'", TextView.class);
    target.tv_cancel_time = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tv_cancel_time'", TextView.class);
    target.tv_reason_content = Utils.findRequiredViewAsType(source, R.id.tv_reason_content, "field 'tv_reason_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so this object records that it is cleared even if a later step
    // throws.
    this.target = null;

    target.tv_type_content = null;
    target.tv_cancel_time = null;
    target.tv_reason_content = null;

    super.unbind();
  }
}
