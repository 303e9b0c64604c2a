/*
 * Connects ResumeActivity's fields and click handler to the inflated views after the base binding
 * has run. The constructor stores the EditText and ScrollView on the activity and gives the submit
 * view a debouncing listener that calls onClick. unbind clears all of these and works only once.
 */
package com.belrilix.app.services.ui.mine.resume;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class ResumeActivity_ViewBinding extends YYActivity_ViewBinding {
    private ResumeActivity target;

    private View submitView;

    public ResumeActivity_ViewBinding(final ResumeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes the lookup fail, and the text names the
        // field in that error.
        target.et_resume = Utils.findRequiredViewAsType(source, R.id.et_resume_content, "field 'et_resume'", EditText.class);
        target.sv_resume = Utils.findRequiredViewAsType(source, R.id.sv_resume, "field 'sv_resume'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResumeActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_resume = null;
        target.sv_resume = null;

        // Removing the listener means the submit view no longer keeps a reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
