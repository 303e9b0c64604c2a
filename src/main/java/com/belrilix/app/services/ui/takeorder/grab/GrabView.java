/*
 * View contract for the grab list, which adds order-page and message display to RefreshView.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

 public interface GrabView extends RefreshView {
    void showGrabOrderList(List<OrderModel> orderModelList);
    void showMessage(String message);
}
