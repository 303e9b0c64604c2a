/*
 * Carries a PsModel list initialised to an empty ArrayList and exposes it unchanged through
 * getServices, with no setter.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.PsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicesResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 8793561959059334534L;

	private List<PsModel> data = new ArrayList<PsModel>();

	public List<PsModel> getServices() {
		return data;
	}

}
