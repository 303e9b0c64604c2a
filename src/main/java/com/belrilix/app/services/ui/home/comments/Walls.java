/*
 * Serializable holder for the comment list that WallsViewBinder shows as a banner and passes to
 * its CommentAdapter.
 */
package com.belrilix.app.services.ui.home.comments;

import com.belrilix.app.services.data.model.CommentsModel;

import java.io.Serializable;
import java.util.List;

/***
 * 精彩评价列表
 */
public class Walls implements Serializable {
    List<CommentsModel> CommentModels;

    public List<CommentsModel> getCommentModels() {
        return CommentModels;
    }

    public void setCommentModels(List<CommentsModel> list) {
        this.CommentModels = list;
    }
}
