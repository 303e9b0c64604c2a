/*
 * Lets a refreshable screen receive a list of orders together with a status id.
 */
package com.belrilix.app.services.ui.order;

import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

public interface ShowHandleInfoView extends RefreshView {
    void showHandleInfo(List<OrderListInfo> orders,String status_id);
}
