/*
 * Wraps a CityModel list initialised to an empty ArrayList; getCityList hands back that same
 * instance, so changes the caller makes stay in this response.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.CityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 6268659379316196625L;

	private List<CityModel> data = new ArrayList<CityModel>();

	public List<CityModel> getCityList() {
		return data;
	}

}
