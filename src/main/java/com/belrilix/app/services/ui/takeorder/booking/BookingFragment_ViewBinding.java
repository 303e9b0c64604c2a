/*
 * Finds the fragment's list, refresh layout and insurance tip views by id and assigns them to
 * BookingFragment's fields. unbind sets those three fields to null and may run only once per
 * binding, throwing IllegalStateException if repeated.
 */
package com.belrilix.app.services.ui.takeorder.booking;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrilix.app.services.R;

public class BookingFragment_ViewBinding implements Unbinder {
    private BookingFragment fragment;

    public BookingFragment_ViewBinding(BookingFragment target, View source) {
        fragment = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grab, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_grab, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvInsuranceTip = Utils.findRequiredViewAsType(source, R.id.tv_insurance_tip, "field 'tvInsuranceTip'", TextView.class);
    }

    @Override
    public void unbind() {
        BookingFragment target = fragment;
        // A repeated unbind fails here because the remembered fragment is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvInsuranceTip = null;
    }
}
