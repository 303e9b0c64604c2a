/*
 * Looks up the AuthDialog's views by id in a source view and routes clicks on the auth button and
 * the cancel icon to the dialog's single onClick. All four views are required, so a missing id
 * fails during binding. unbind may run only once: it clears the dialog's view fields and the two
 * click listeners, so the views no longer hold the dialog.
 */
package com.belrilix.app.services.utils.OldUtils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class AuthDialog_ViewBinding implements Unbinder {
  private AuthDialog target;

  private View btAuthView;
  private View ivCancelView;

  public AuthDialog_ViewBinding(final AuthDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The same view is kept both as the dialog's typed field and in btAuthView, so unbind can
    // still remove its listener after the dialog field has been nulled.
    view = Utils.findRequiredView(source, R.id.bt_auth, "field 'bt_auth' and method 'onClick'");
    target.bt_auth = Utils.castView(view, R.id.bt_auth, "field 'bt_auth'", Button.class);
    btAuthView = view;
    // DebouncingOnClickListener ignores a further click that arrives in the same short window as
    // the first, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onClick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.bt_auth = null;
    target.iv_cancel = null;

    btAuthView.setOnClickListener(null);
    btAuthView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
