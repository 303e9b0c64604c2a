/*
 * Binds each view field of LoginActivity by its layout id, failing if a view is missing or has the
 * wrong type. It also connects the register and forgot-password buttons to onViewClicked.
 * ButterKnife.bind(this) in onCreate creates this object. unbind, called from onDestroy, clears
 * the fields and removes the two click listeners.
 */
package com.belrilix.app.services.ui.Login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these two views.
     */
    private View btnRegisterView;
    private View btnForgotPwdView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        // Found as a plain View first because the listener is attached to it, then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forgot_pwd, "field 'btnForgotPwd' and method 'onViewClicked'");
        target.btnForgotPwd = Utils.castView(view, R.id.btn_forgot_pwd, "field 'btnForgotPwd'", Button.class);
        btnForgotPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.serverRb = Utils.findRequiredViewAsType(source, R.id.rb_server, "field 'serverRb'", RadioButton.class);
        target.institutionRb = Utils.findRequiredViewAsType(source, R.id.rb_institution, "field 'institutionRb'", RadioButton.class);
        target.typeRg = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'typeRg'", RadioGroup.class);
        target.typeLl = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'typeLl'", LinearLayout.class);
        target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
        target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", EditText.class);
        target.btnGetpin = Utils.findRequiredViewAsType(source, R.id.btn_getpin, "field 'btnGetpin'", Button.class);
        target.llPin = Utils.findRequiredViewAsType(source, R.id.ll_pin, "field 'llPin'", LinearLayout.class);
        target.btnChangeLoginWay = Utils.findRequiredViewAsType(source, R.id.btn_changeLoginWay, "field 'btnChangeLoginWay'", Button.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.btnConfirm = null;
        target.btnRegister = null;
        target.btnForgotPwd = null;
        target.serverRb = null;
        target.institutionRb = null;
        target.typeRg = null;
        target.typeLl = null;
        target.llPwd = null;
        target.etPin = null;
        target.btnGetpin = null;
        target.llPin = null;
        target.btnChangeLoginWay = null;

        // Removing the listeners drops their references to the activity.
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        btnForgotPwdView.setOnClickListener(null);
        btnForgotPwdView = null;
    }
}
