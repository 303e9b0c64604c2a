/*
 * Binds the forgot-password screen's views into the activity's fields and sends clicks on its two
 * buttons to one onClick handler. The constructor looks up each view by id and fails if the layout
 * lacks any of them. It keeps the two clickable views so that unbind can detach their listeners
 * later. unbind can run only once: it clears every bound field and listener, then hands off to the
 * parent binding.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ForgotPasswordActivity_ViewBinding extends YYActivity_ViewBinding {
  private ForgotPasswordActivity target;

  private View sendCodeView;

  private View okView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the quoted description names
    // the field in the error message.
    target.phoneDt = Utils.findRequiredViewAsType(source, R.id.phone_dt, "field 'phoneDt'", EditText.class);
    target.codeDt = Utils.findRequiredViewAsType(source, R.id.code_dt, "field 'codeDt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    // The send-code view is fetched once and serves both as the typed field and as the click
    // source, so both refer to the same object.
    View view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onClick'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    sendCodeView = view;
    // The debouncing listener drops a second tap that comes too quickly, so onClick runs only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share target.onClick, which must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.serverRb = Utils.findRequiredViewAsType(source, R.id.rb_server, "field 'serverRb'", RadioButton.class);
    target.institutionRb = Utils.findRequiredViewAsType(source, R.id.rb_institution, "field 'institutionRb'", RadioButton.class);
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'typeRg'", RadioGroup.class);
    target.typeLl = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'typeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Because this.target is nulled next, a second unbind fails here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneDt = null;
    target.codeDt = null;
    target.pwdEt = null;
    target.sendCodeBtn = null;
    target.okBtn = null;
    target.tv_phone = null;
    target.serverRb = null;
    target.institutionRb = null;
    target.typeRg = null;
    target.typeLl = null;

    // The listeners are detached because they reference the activity through target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
