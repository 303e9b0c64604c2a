/*
 * Holds one OrderCommentdetail in data, returned by getCommentInfo, or null while data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.OrderCommentdetail;

public class CommentDetailResponse extends BaseResponse {
	
	private OrderCommentdetail data;
	
	public OrderCommentdetail getCommentInfo() {
		return data;
	}
	
}
