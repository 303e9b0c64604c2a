/*
 * Wraps a PsModel list that starts empty; getServices returns that same instance, so callers see
 * an empty list rather than null.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.PsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicesListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 5004782031843241757L;

	private List<PsModel> data = new ArrayList<PsModel>();

	public List<PsModel> getServices() {
		return data;
	}

}
