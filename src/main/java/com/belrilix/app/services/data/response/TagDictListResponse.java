/*
 * Wraps a TagDictModel list created empty with the diamond form; getDatas returns that instance,
 * so an unfilled response yields an empty list.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.TagDictModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagDictListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2045081740695696794L;

	private List<TagDictModel> data = new ArrayList<>();

	public List<TagDictModel> getDatas() {
		return data;
	}

}
