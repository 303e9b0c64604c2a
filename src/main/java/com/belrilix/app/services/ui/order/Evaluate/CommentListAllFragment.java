/*
 * Comment list tab whose onCreated runs the base setup, then loads comment type "0".
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.view.View;

/**
 * <pre>
 * desc：  服务评价
 * </pre>
 */
public class CommentListAllFragment extends BaseCommentListFragment {

    @Override
    protected void onCreated(View view) {
        super.onCreated(view);
        firstLoadData("0");
    }
}
