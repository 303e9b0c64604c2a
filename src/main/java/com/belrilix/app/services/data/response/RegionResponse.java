/*
 * Holds a RegionModel list; getRegionList returns it as stored, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.RegionModel;

import java.util.List;

public class RegionResponse extends BaseResponse {
	
	private List<RegionModel> data;
	
	public List<RegionModel> getRegionList() {
		return data;
	}

	
}
