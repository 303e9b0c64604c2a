/*
 * Holds a String profile returned by getProfile, null while unset.
 */
package com.belrilix.app.services.data.response;

import java.io.Serializable;

public class NurseResumeResponse extends BaseResponse implements Serializable {



	private String profile;


	public String getProfile() {
		return profile;
	}
}
