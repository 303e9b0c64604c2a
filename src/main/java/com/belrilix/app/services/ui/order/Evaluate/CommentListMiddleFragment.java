/*
 * Comment list tab whose onCreated runs the base setup, then loads comment type "2".
 */
package com.belrilix.app.services.ui.order.Evaluate;

import android.view.View;

/**
 * <pre>
 * desc：  一般
 * </pre>
 */
public class CommentListMiddleFragment extends BaseCommentListFragment {

    @Override
    protected void onCreated(View view) {
        super.onCreated(view);
        firstLoadData("2");
    }
}
