/*
 * Adapts a list of RegionModel to spinner rows by inflating layoutId for each row and showing the
 * region's name. The list is stored by reference, so later changes to it show after
 * notifyDataSetChanged.
 */
package com.belrilix.app.services.ui.mine.qualification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrilix.app.services.data.model.RegionModel;

import java.util.List;

/**
 * Spinner rows showing region names; the row layout's root is a TextView.
 */
public class SpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<RegionModel> regions;
    private final int layoutId;

    public SpinnerAdapter(Context context, List<RegionModel> regions, int layoutId) {
        this.context = context;
        this.regions = regions;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public RegionModel getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's getDropDownView delegates here, so the drop-down rows use the same layout;
        // a recycled convertView only has its text replaced.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false));
        view.setText(regions.get(position).getName());
        return view;
    }
}
