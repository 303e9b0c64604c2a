/*
 * Renders each second-level category as a row holding its name and a grid of its child nodes.
 * getView builds a fresh CategoryGridItemAdapter for the row's children. It also attaches a click
 * listener that highlights the tapped cell and opens ServiceItemListActivity for it. Row views are
 * recycled through GridHolder tags.
 */
package com.belrilix.app.services.ui.category;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.CategoryModel;
import com.belrilix.app.services.ui.serviceItem.ServiceItemListActivity;

import java.util.List;

/**
 * 二级分类
 */
public class CategoryGridAdapter extends BaseAdapter {

    private Context context;
    // 二级分类
    private List<CategoryModel> categoryDatas;


    /**
     * Keeps the caller's list by reference, so in-place changes show after notifyDataSetChanged.
     */
    public CategoryGridAdapter(Context mContext, List<CategoryModel> data) {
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
        CategoryModel categoryNode = categoryDatas.get(i);
        GridHolder holder;
        if (view == null) {
            holder = new GridHolder();
            view = View.inflate(context, R.layout.item_category_grid, null);
            holder.gridView = view.findViewById(R.id.gridView);
            holder.blankText = view.findViewById(R.id.blank);
            view.setTag(holder);
        } else {
            holder = (GridHolder) view.getTag();
        }
        // 生成每个二级分类的三级分类适配器
        final CategoryGridItemAdapter gridItemAdapter = new CategoryGridItemAdapter(context, categoryNode.getNodeDatas());
        // 二级分类名称
        holder.blankText.setText(categoryNode.getName());
        // The listener is set on every bind, so a recycled row opens the node it now shows rather
        // than the one it showed before. The highlight lives in this row's new adapter and lasts
        // until the row is bound again.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridItemAdapter.setSelectItem(position);
                gridItemAdapter.notifyDataSetInvalidated();
                // 点击子服务项目
                CategoryModel curTwoCategory = categoryNode.getNodeDatas().get(position);
                Log.e("CategoryGridAdapter", " gridItem Click=" + curTwoCategory.getName());
                Intent intent = new Intent(context, ServiceItemListActivity.class);
                intent.putExtra("navTitle", curTwoCategory.getName());
                intent.putExtra("kind", curTwoCategory.getKind());
                intent.putExtra("orgId", "");
                // CategoryOne carries the row's code and CategoryTwo the tapped cell's code. For
                // example, row code 5 with cell code 12 sends 5 and 12, with CategoryThree fixed
                // at 0 and an empty orgId.
                intent.putExtra("CategoryOne", categoryNode.getCode());
                intent.putExtra("CategoryTwo", curTwoCategory.getCode());
                intent.putExtra("CategoryThree", 0);
                context.startActivity(intent);
            }
        });
        holder.gridView.setAdapter(gridItemAdapter);
        return view;
    }

    /**
     * Cached on the row view's tag, so findViewById runs only when a row is first inflated.
     */
    static class GridHolder {
        // 二级分类的服务内容项目
        private GridView gridView;
        // 二级分类名称
        private TextView blankText;
    }
}
