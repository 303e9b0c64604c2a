/*
 * Wraps a BankModel list in data; getData returns that same list, or null while data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.BankModel;

import java.util.List;

public class CardListResponce extends BaseResponse {

	private List<BankModel> data;

	public List<BankModel> getData() {
		return data;
	}
	
}
