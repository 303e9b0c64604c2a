/*
 * Comment list tab whose onCreated runs the base setup, then loads comment type "3".
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.view.View;

/**
 * <pre>
 * desc：  不满意
 * </pre>
 */
public class CommentListBadFragment extends BaseCommentListFragment {

    @Override
    protected void onCreated(View view) {
        super.onCreated(view);
        firstLoadData("3");
    }
}
