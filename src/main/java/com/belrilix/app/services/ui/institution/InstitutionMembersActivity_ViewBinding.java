/*
 * Binds the members screen's phone field, empty-state text and pull-to-refresh list into the
 * activity through Butter Knife. It sends search-button clicks, debounced, to the activity's
 * onClick. unbind clears those fields, detaches the listener and then lets the base binding clean
 * up.
 */
package com.belrilix.app.services.ui.institution;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class InstitutionMembersActivity_ViewBinding extends YYActivity_ViewBinding {
    private InstitutionMembersActivity target;

    private View btSearchServerView;

    public InstitutionMembersActivity_ViewBinding(InstitutionMembersActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.PullToRefreshListView, "field 'listView'", PullToRefreshListView.class);
        View view;
        // The search button is needed only for its listener, so no activity field receives it, and
        // the view is kept just so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.bt_search_server, "method 'onClick'");
        btSearchServerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InstitutionMembersActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_phone = null;
        target.tv_empty = null;
        target.listView = null;

        btSearchServerView.setOnClickListener(null);
        btSearchServerView = null;

        super.unbind();
    }
}
