/*
 * Connects RegisterActivity's view fields to the views of its layout and routes taps on the back
 * icon and on textXieyi to onViewClicked(View). The constructor looks up every view by id, failing
 * if one is missing or of the wrong type, and keeps the two clickable views. unbind() may run only
 * once; it clears the fields and removes both listeners so the activity stops holding the views.
 */
package com.belrilix.app.services.ui.Login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Both clickable views are kept only so unbind() can remove their click listeners.
     */
    private View ivBackView;
    private View textXieyiView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if the id is absent from source; the description string names
        // the field and the method in that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView, using the same kind of description
        // in its error.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.phoneDt = Utils.findRequiredViewAsType(source, R.id.phone_dt, "field 'phoneDt'", EditText.class);
        // Field and id names differ here: smsEt is bound to code_dt and, below, confirmBtn to
        // next_btn, so renaming a layout id means changing the id in this line, not the field.
        target.smsEt = Utils.findRequiredViewAsType(source, R.id.code_dt, "field 'smsEt'", EditText.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
        target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'confirmBtn'", Button.class);
        target.typeRg = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'typeRg'", RadioGroup.class);
        target.serverRb = Utils.findRequiredViewAsType(source, R.id.rb_server, "field 'serverRb'", RadioButton.class);
        target.institutionRb = Utils.findRequiredViewAsType(source, R.id.rb_institution, "field 'institutionRb'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.text_xieyi, "field 'textXieyi' and method 'onViewClicked'");
        target.textXieyi = Utils.castView(view, R.id.text_xieyi, "field 'textXieyi'", TextView.class);
        textXieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // failing later on the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.toolbar = null;
        target.phoneDt = null;
        target.smsEt = null;
        target.pwdEt = null;
        target.sendCodeBtn = null;
        target.confirmBtn = null;
        target.typeRg = null;
        target.serverRb = null;
        target.institutionRb = null;
        target.textXieyi = null;

        // Removing the listeners releases the anonymous classes that capture the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        textXieyiView.setOnClickListener(null);
        textXieyiView = null;
    }
}
