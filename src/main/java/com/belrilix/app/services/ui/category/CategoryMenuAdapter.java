/*
 * List adapter for a column of category names, each row built from the platform's
 * simple_list_item_1 layout. The row at selectItem is drawn with red text on white, every other
 * row with gray text on gainsboro. setSelectItem only stores the index, so visible rows change
 * only when the list rebinds them, for example after notifyDataSetChanged.
 */
package com.belrilix.app.services.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrilix.app.services.R;

import java.util.List;

/**
 * 一级分类菜单，选中项红字白底
 */
public class CategoryMenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> menuList;
    /**
     * Starts at 0, so the first row is shown selected until setSelectItem runs; an index outside
     * the list highlights no row.
     */
    private int selectItem = 0;

    public CategoryMenuAdapter(Context context, List<String> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Recycled rows are reused as they are, so both colors are set on every call below;
            // otherwise a reused row could keep the highlight of the row it showed before.
            view = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        name.setText(menuList.get(position));
        boolean selected = position == selectItem;
        name.setTextColor(context.getResources().getColor(selected ? R.color.red : R.color.tv_gray));
        view.setBackgroundColor(context.getResources().getColor(selected ? R.color.white : R.color.gainsboro));
        return view;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
