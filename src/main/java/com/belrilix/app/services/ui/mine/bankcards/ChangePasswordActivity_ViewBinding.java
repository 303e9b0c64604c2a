/*
 * Attaches a ChangePasswordActivity to its layout. The constructor assigns the phone, code and
 * password inputs, the send-code button, the phone text and the type layout to the activity's
 * fields. It also routes clicks on send_code_btn and btn_ok to the single onClick method, which
 * tells them apart by view id. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends YYActivity_ViewBinding {
  private ChangePasswordActivity target;

  /**
   * Held together with okView so that unbind can detach the listeners from exactly the views they
   * were set on.
   */
  private View sendCodeView;

  private View okView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.phoneDt = Utils.findRequiredViewAsType(source, R.id.phone_dt, "field 'phoneDt'", EditText.class);
    target.codeDt = Utils.findRequiredViewAsType(source, R.id.code_dt, "field 'codeDt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    // send_code_btn is both a field and a click target. It is looked up once, cast to Button for
    // the field, and the same view is reused for the listener.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onClick'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'typeLl'", LinearLayout.class);
    // btn_ok has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneDt = null;
    target.codeDt = null;
    target.pwdEt = null;
    target.sendCodeBtn = null;
    target.tv_phone = null;
    target.typeLl = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    okView.setOnClickListener(null);
    okView = null;

    // The parent's cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
