/*
 * Holds one UserModel in data; getUserinfo returns it, or null while unset.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.UserModel;

import java.io.Serializable;

public class UserinfoResponse extends BaseResponse implements Serializable {

	private UserModel data;

	public UserModel getUserinfo() {
		return data;
	}
	
}
