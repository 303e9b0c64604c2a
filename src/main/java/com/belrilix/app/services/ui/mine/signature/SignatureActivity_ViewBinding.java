/*
 * Binds SignatureActivity's views. It finds the editor and scroll view by ID, assigns them to the
 * activity's fields, and routes clicks on tv_submit to onClick through a debouncing listener.
 * unbind clears the fields and the listener again.
 */
package com.belrilix.app.services.ui.mine.signature;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class SignatureActivity_ViewBinding extends YYActivity_ViewBinding {
  private SignatureActivity target;

  /**
   * The submit view is kept here so that unbind can remove its listener.
   */
  private View clickView;

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.et_signature = Utils.findRequiredViewAsType(source, R.id.et_signature_content, "field 'et_signature'", EditText.class);
    target.sv_resume = Utils.findRequiredViewAsType(source, R.id.sv_resume, "field 'sv_resume'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_signature = null;
    target.sv_resume = null;

    clickView.setOnClickListener(null);
    clickView = null;

    super.unbind();
  }
}
