/*
 * Callbacks BookingPresenter uses to pass an order page or an error message to the screen.
 */
package com.belrilix.app.services.ui.takeorder.booking;

import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

public interface BookingView extends RefreshView {
    void showBookOrderList(List<OrderModel> orderModelList);
   void showMessage(String m);
}
