/*
 * Wraps a BillModel list; getBillList returns the stored list itself, or null while data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.BillModel;

import java.util.List;

public class BillListResponse extends BaseResponse {

	private List<BillModel> data;
	
	public List<BillModel> getBillList() {
		return data;
	}

	
}
