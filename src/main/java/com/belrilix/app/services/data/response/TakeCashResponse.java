/*
 * Holds one TakeCashResponModel in data, returned by getData, null while unset. serialVersionUID
 * fixes the class version that Java serialization checks.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.TakeCashResponModel;

import java.io.Serializable;

public class TakeCashResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -8279154443656763227L;

	private TakeCashResponModel data;
	

	public TakeCashResponModel getData() {
		return data;
	}


	
}
