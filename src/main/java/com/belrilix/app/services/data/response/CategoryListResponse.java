/*
 * Wraps a CategoryModel list that starts as an empty ArrayList, so getCategoryList returns an
 * empty list rather than null unless something replaces data.
 */
package com.belrilix.app.services.data.response;

import com.belrilix.app.services.data.model.CategoryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryListResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 6220514417722257602L;

	private List<CategoryModel> data = new ArrayList<CategoryModel>();

	public List<CategoryModel> getCategoryList() {
		return data;
	}

}
