/*
 * Finds the activity's list, swipe layout and clear button by id and stores them in its fields
 * after the base binding has bound the parent's views; unbind sets them back to null.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belrilix.app.services.R;
import com.belrilix.app.services.ui.YYActivity_ViewBinding;

public class MyMessageActivity_ViewBinding extends YYActivity_ViewBinding {
    private MyMessageActivity target;

    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view has another type, naming the field in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_push, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_push, "field 'mSwipeLayout'", SwipeRefreshLayout.class);

        target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    }

    @Override
    public void unbind() {
        MyMessageActivity target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeLayout = null;

        target.tv_clean = null;

        // This class's fields are cleared before the parent's, the reverse of the binding order.
        super.unbind();
    }
}
