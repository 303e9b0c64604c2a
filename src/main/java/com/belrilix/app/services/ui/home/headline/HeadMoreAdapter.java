/*
 * Shows each headline as one row of the platform's single-line list layout, with the title as the
 * row's only text.
 */
package com.belrilix.app.services.ui.home.headline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.utils.AcRecyclerAdapter;
import com.belrilix.app.services.utils.AcRecyclerViewHolder;

/**
 * 医养动态列表：每行一条标题
 */
public class HeadMoreAdapter extends AcRecyclerAdapter<HeadlineModel> {

    public HeadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public AcRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself.
        View itemView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        return new AcRecyclerViewHolder<HeadlineModel>(itemView) {
            // Looks up text1 on every call, since this holder caches no views.
            @Override
            public void setData(HeadlineModel data) {
                ((TextView) itemView.findViewById(android.R.id.text1)).setText(data.getTitle());
            }
        };
    }
}
