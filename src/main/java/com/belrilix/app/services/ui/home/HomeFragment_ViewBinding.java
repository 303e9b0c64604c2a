/*
 * Sets HomeFragment's two view fields by looking up their ids in the given root view, and clears
 * them again in unbind.
 */
package com.belrilix.app.services.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as cleared.
     */
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
        // message names the field.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_home, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
    }
}
