/*
 * Grid adapter for the nav area. It inflates one item_nav_item cell per entry and fills it with
 * the item's icon URL and name.
 */
package com.belrilix.app.services.ui.navArea;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.gzuliyujiang.hgv.AbsGridAdapter;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.NavItemModel;

import java.util.List;

public class NavAreaAdapter extends AbsGridAdapter<NavItemModel> {
    public NavAreaAdapter(List<NavItemModel> list) {
        super(list);
    }

    @Override
    public AbsGridAdapter.b_2 onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated with a null parent, so the cell's root layout parameters from XML
        // are not applied at inflation.
        View itemView = View.inflate(parent.getContext(), R.layout.item_nav_item, null);
        return new AbsGridAdapter.b_2(itemView);
    }


    @Override
    public void onBindViewHolder(AbsGridAdapter.b_2 holder, int position) {
        SimpleDraweeView sdv_item_icon = (SimpleDraweeView) holder.a(R.id.nav_item_icon);
        String icoUrl = getItem(position).getIcoUrl();
        // A null or empty icon URL leaves the drawee's current image unchanged.
        if (!TextUtils.isEmpty(icoUrl))
            sdv_item_icon.setImageURI(Uri.parse(icoUrl));

        TextView gv_tv_item = (TextView) holder.a(R.id.nav_item_text);
        gv_tv_item.setText(getItem(position).getName());
    }
}
