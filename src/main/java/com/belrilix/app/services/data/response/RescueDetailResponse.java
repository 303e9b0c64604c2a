/*
 * Holds one SosModel in data, returned by getData, null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.SosModel;

public class RescueDetailResponse extends BaseResponse {

	private SosModel data;

	public SosModel getData() {
		return data;
	}
	
}
