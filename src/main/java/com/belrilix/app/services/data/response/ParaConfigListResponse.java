/*
 * Wraps a ParaConfigModel list that starts as an empty ArrayList, so getParaConfigList returns an
 * empty list, not null, unless data is replaced.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.ParaConfigModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParaConfigListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -2045081740695696794L;

	private List<ParaConfigModel> data = new ArrayList<ParaConfigModel>();

	public List<ParaConfigModel> getParaConfigList() {
		return data;
	}

}
