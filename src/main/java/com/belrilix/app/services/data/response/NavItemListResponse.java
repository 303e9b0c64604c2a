/*
 * Wraps a NavItemModel list that starts as an empty ArrayList; getNavItemList returns that
 * instance, not a copy.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.NavItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavItemListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -6990693781713130772L;

	private List<NavItemModel> data = new ArrayList<NavItemModel>();

	public List<NavItemModel> getNavItemList() {
		return data;
	}

}
