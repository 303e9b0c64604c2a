/*
 * Holds a NurseModel list returned by getNurseInfoList, which stays null while data is unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NurseModel;

import java.io.Serializable;
import java.util.List;

public class NurseInfoListResponse extends BaseResponse implements Serializable {

	private List<NurseModel> data;

	public List<NurseModel> getNurseInfoList() {
		return data;
	}
}
