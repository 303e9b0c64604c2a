/*
 * Adapter for the attachments of a SosModel. Each row is inflated from rescue_item_detail with
 * attachToRoot false and held by a RescueDetailItemHolder, which loads the attachment's image;
 * RescueDetailActivity creates one adapter per data set and fills it through setItems.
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

public class RescueDetailAdapter extends AcRecyclerAdapter<SosModel.Attrs> {

    public RescueDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public AcRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rescue_item_detail,parent,false);
        return new RescueDetailItemHolder(v);
    }
}
