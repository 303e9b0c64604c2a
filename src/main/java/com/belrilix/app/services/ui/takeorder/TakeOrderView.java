/*
 * Marker view interface that adds no methods to RefreshView.
 */
package com.belrilix.app.services.ui.takeorder;

import com.belrilix.app.services.mvp.RefreshView;

public interface TakeOrderView extends RefreshView {
}
