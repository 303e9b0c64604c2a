/*
 * Binds ChangeCashPwdActivity's views with ButterKnife. The constructor fills the phone, code and
 * password inputs, the send-code button and the toolbar, and routes taps on the send-code and OK
 * buttons to the activity's single onClick. unbind undoes all of this and then runs the base
 * binding's unbind.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ChangeCashPwdActivity_ViewBinding extends YYActivity_ViewBinding {
  private ChangeCashPwdActivity target;

  /**
   * Kept only so unbind can detach the listeners; btn_ok gets a listener but no activity field.
   */
  private View sendCodeBtnView;
  private View btnOkView;

  public ChangeCashPwdActivity_ViewBinding(final ChangeCashPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A findRequired call throws at bind time if the id is absent from the layout or the view has
    // another type, so a layout edit that drops an id fails here rather than later.
    target.PhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_dt, "field 'PhoneEt'", EditText.class);
    target.codeDt = Utils.findRequiredViewAsType(source, R.id.code_dt, "field 'codeDt'", EditText.class);
    target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onClick'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    sendCodeBtnView = view;
    // DebouncingOnClickListener ignores taps that follow the first one before the main looper runs
    // again, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCashPwdActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PhoneEt = null;
    target.codeDt = null;
    target.pwdEt = null;
    target.sendCodeBtn = null;
    target.toolbar = null;

    sendCodeBtnView.setOnClickListener(null);
    sendCodeBtnView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
