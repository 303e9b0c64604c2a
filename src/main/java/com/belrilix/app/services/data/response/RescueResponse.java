/*
 * Holds a SosModel list returned by getSosList, which is null while data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.SosModel;

import java.io.Serializable;
import java.util.List;

public class RescueResponse extends BaseResponse implements Serializable {

	private List<SosModel> data;
	

	public List<SosModel> getSosList() {
		return data;
	}


	
}
