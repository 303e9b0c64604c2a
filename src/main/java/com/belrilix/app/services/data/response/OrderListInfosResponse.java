/*
 * Holds one NewOrderListInfo in data, returned by getInfo, null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NewOrderListInfo;

public class OrderListInfosResponse extends BaseResponse {

	private NewOrderListInfo data;

	public NewOrderListInfo getInfo() {
		return data;
	}
}
