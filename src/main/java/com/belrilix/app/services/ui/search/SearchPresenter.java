/*
 * Search presenter, inheriting all of its behaviour from BasePresenter.
 */
package com.belrilix.app.services.ui.search;

import com.belrilix.app.services.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchView> {
}
