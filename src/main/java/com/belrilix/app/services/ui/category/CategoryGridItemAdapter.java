/*
 * Renders one grid cell per child category: its name, red when it is the selected position and
 * gray otherwise, plus an icon loaded from its URL into a Fresco image view. The owning row's
 * click listener calls setSelectItem and then invalidates the adapter to redraw the colours.
 */
package com.belrilix.app.services.ui.category;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.CategoryModel;

import java.util.List;

public class CategoryGridItemAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryModel> categoryDatas;
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int selectItem = -1;

    /**
     * The list is kept by reference and may be null, which getCount treats as empty.
     */
    public CategoryGridItemAdapter(Context mContext, List<CategoryModel> data) {
        this.context = mContext;
        this.categoryDatas = data;
    }

    @Override
    public int getCount() {
        return categoryDatas == null ? 0 : categoryDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryDatas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryModel curSECategory = categoryDatas.get(i);
        GridItemHolder holder;
        if (view == null) {
            holder = new GridItemHolder();
            view = View.inflate(context, R.layout.item_category_grid_item, null);
            holder.nameText = view.findViewById(R.id.item_home_name);
            holder.iconView = view.findViewById(R.id.item_album);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }

        // Both branches set a colour because a recycled cell keeps whatever colour it last had.
        if (i == selectItem) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.tv_gray));
        }
        holder.nameText.setText(curSECategory.getName());
        // A null or empty icon URL clears the image view.
        if(!TextUtils.isEmpty(curSECategory.getIcoUrl())){
            Uri imageUri = Uri.parse(curSECategory.getIcoUrl());
            holder.iconView.setImageURI(imageUri);
        } else {
            // Passing null also drops an image left over on a recycled cell.
            holder.iconView.setImageURI((Uri) null);
        }
        return view;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the index; the caller must notify the adapter for the colours to change.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }


    private static class GridItemHolder {
        private TextView nameText;
        private SimpleDraweeView iconView;
    }
}
