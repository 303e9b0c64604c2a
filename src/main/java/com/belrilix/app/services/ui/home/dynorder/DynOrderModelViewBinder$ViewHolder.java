/*
 * Minimal RecyclerView holder that passes its item view to the base class and declares a private
 * TextView field.
 */
package com.belrilix.app.services.ui.home.dynorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class DynOrderModelViewBinder$ViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    DynOrderModelViewBinder$ViewHolder(View itemView) {
        super(itemView);
    }
}
