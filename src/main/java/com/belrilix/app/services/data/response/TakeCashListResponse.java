/*
 * Holds a TakeCashInfoModel list; getTakeCashList returns it as stored, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.TakeCashInfoModel;

import java.util.List;

public class TakeCashListResponse extends BaseResponse {

	private List<TakeCashInfoModel> data;
	
	public List<TakeCashInfoModel> getTakeCashList() {
		return data;
	}

	
}
