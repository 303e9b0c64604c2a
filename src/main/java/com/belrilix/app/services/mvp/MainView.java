/*
 * View contract for the main screen: order-count badges, error text, the upgrade dialog and the
 * rescue list.
 */
package com.belrilix.app.services.mvp;

import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.data.model.UpgradeModel;

import java.util.List;

public interface MainView extends RefreshView {

    void showRedDot(List<OrderListInfo> list);

    void showErrorMessage(String error);

    void showUpgradeDialog(UpgradeModel upgradeModel);

    void showRescueList(List<SosModel> mRescues);


}
