/*
 * Contract the dispatch presenter uses to hand order lists and error text to the screen, on top of
 * RefreshView's refresh control.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

public interface DispatchView extends RefreshView {

    /**显示派单订单列表
     */
    void showDispatchOrderList(boolean isrefresh, List<OrderModel> dispatchOrderList);


    void showMessage(String message);
}
