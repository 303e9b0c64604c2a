/*
 * Wires EmployeeCardActivity's view fields to views found by id in a source view, and clears them
 * again on unbind. Each lookup fails with an exception naming the field if the id is missing or
 * the view has the wrong type.
 */
package com.belrilix.app.services.ui.mine.employcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class EmployeeCardActivity_ViewBinding extends YYActivity_ViewBinding {
    private EmployeeCardActivity target;

    public EmployeeCardActivity_ViewBinding(EmployeeCardActivity target, View source) {
        super(target, source);
        this.target = target;

        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.et_duty = Utils.findRequiredViewAsType(source, R.id.et_duty, "field 'et_duty'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.ll_duty = Utils.findRequiredView(source, R.id.ll_duty, "field 'll_duty'");
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    }

    @Override
    public void unbind() {
        EmployeeCardActivity target = this.target;
        // A second unbind throws instead of running again. target is cleared first, so the guard
        // trips on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.et_duty = null;
        target.et_phone = null;
        target.iv_photo = null;
        target.ll_duty = null;
        target.tv_company = null;

        // The parent's bindings are released last, after this class's own fields.
        super.unbind();
    }
}
