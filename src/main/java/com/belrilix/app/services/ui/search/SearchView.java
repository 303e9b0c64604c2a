/*
 * Search view contract, adding nothing to the loading-view methods.
 */
package com.belrilix.app.services.ui.search;

import com.belrilix.app.services.mvp.MvpLoadingView;

public interface SearchView extends MvpLoadingView {
}
