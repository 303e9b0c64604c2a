/*
 * List adapter for SosModel records. onCreateViewHolder inflates rescue_list_item against the
 * parent with attachToRoot false, so the RecyclerView attaches the row itself, and wraps it in a
 * RescueItemHolder.
 */
package com.belrilix.app.services.ui.rescue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.utils.AcRecyclerAdapter;
import com.belrilix.app.services.utils.AcRecyclerViewHolder;

public class RescueAdapter extends AcRecyclerAdapter<SosModel> {

    public RescueAdapter(Context context) {
        super(context);
    }

    @Override
    public AcRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rescue_list_item,parent,false);
        return new RescueItemHolder(v);
    }
}
