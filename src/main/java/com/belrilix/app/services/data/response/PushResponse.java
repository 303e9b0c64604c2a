/*
 * Holds a PushModel list; getPushList returns it as stored, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.PushModel;

import java.util.List;

public class PushResponse extends BaseResponse {
	
	private List<PushModel> data;
	
	public List<PushModel> getPushList() {
		return data;
	}

	
}
