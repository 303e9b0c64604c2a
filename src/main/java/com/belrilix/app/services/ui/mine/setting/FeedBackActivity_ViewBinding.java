/*
 * Connects FeedBackActivity's text field and submit handler to the inflated views after the base
 * binding runs. The constructor stores the EditText on the activity and gives the submit view a
 * debouncing listener that calls onClickSubmit. unbind undoes both and can run only once.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class FeedBackActivity_ViewBinding extends YYActivity_ViewBinding {
    private FeedBackActivity target;

    private View submitView;

    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails if the view is missing or is not an EditText; the text names the field in that
        // error.
        target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickSubmit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSubmit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        // Called a second time, this throws, because the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentEt = null;

        // Removing the listener means the submit view no longer keeps a reference to the activity.
        submitView.setOnClickListener(null);
        submitView = null;

        // The base class is unbound last, after this class has released its own views.
        super.unbind();
    }
}
