/*
 * Holds a list of CommentsModel reviews after the inherited code and message.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.CommentsModel;

import java.io.Serializable;
import java.util.List;

public class CommentWallResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no data key; an empty array gives an empty list.
     */
    private List<CommentsModel> data;

    public List<CommentsModel> getData() {
        return data;
    }
}
