/*
 * Comment list tab whose onCreated runs the base setup, then loads comment type "1".
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.view.View;

/**
 * <pre>
 * desc：  满意  。
 * </pre>
 */
public class CommentListGoodFragment extends BaseCommentListFragment {

    @Override
    protected void onCreated(View view) {
        super.onCreated(view);
        firstLoadData("1");
    }
}
