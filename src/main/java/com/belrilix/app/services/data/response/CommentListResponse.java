/*
 * Holds a list of OrderCommentdetail entries; getCommentList returns it unchanged, or null while
 * data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.OrderCommentdetail;

import java.util.List;

public class CommentListResponse extends BaseResponse {

	private List<OrderCommentdetail> data;
	
	public List<OrderCommentdetail> getCommentList() {
		return data;
	}
	
}
