/*
 * Holds one OrderCommentInfo in data; getCommentInfo returns it unchanged, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.OrderCommentInfo;

import java.io.Serializable;

public class UserCommentServiceResponse extends BaseResponse implements Serializable {
	
	private OrderCommentInfo data;
	
	public OrderCommentInfo getCommentInfo() {
		return data;
	}
	
}
