/*
 * Holds one UpgradeModel in data; getUpgradeModel returns it, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.UpgradeModel;

import java.io.Serializable;

public class UpgradeResponse extends BaseResponse implements Serializable {

	private UpgradeModel data;
	
	public UpgradeModel getUpgradeModel() {
		return data;
	}
	
}
