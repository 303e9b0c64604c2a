/*
 * Connects AddCardActivity's annotated fields to views found in the source layout, throwing if any
 * required id is missing. It also attaches debouncing click listeners to the send-code and
 * next-step buttons, and both forward to target.click. unbind clears every field and listener and
 * throws if it is called a second time.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class AddCardActivity_ViewBinding extends YYActivity_ViewBinding {
  private AddCardActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View sendCodeView;
  private View nextStepView;

  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    // One lookup supplies both the cast field and the listener; the description string names the
    // field and method for error messages when the id is missing.
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'click'");
    target.sendCodeBtn = Utils.castView(view, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nextstep, "field 'btnNextstep' and method 'click'");
    target.btnNextstep = Utils.castView(view, R.id.btn_nextstep, "field 'btnNextstep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etCardOwnerName = Utils.findRequiredViewAsType(source, R.id.et_card_owner_name, "field 'etCardOwnerName'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.sendCodeBtn = null;
    target.rbAgree = null;
    target.tvXieyi = null;
    target.btnNextstep = null;
    target.etCardOwnerName = null;
    target.etBankName = null;
    target.etCardNum = null;

    // Removing the listeners drops their references to the activity before the views are released.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}
