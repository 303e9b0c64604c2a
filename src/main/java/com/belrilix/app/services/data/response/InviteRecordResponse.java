/*
 * Holds an InviteRecordModel list returned by getInviteRecords. With no initialiser, data and so
 * the result stay null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.InviteRecordModel;

import java.io.Serializable;
import java.util.List;

public class InviteRecordResponse extends BaseResponse implements Serializable {
	
	private List<InviteRecordModel> data;

	public List<InviteRecordModel> getInviteRecords() {
		return data;
	}

	
}
