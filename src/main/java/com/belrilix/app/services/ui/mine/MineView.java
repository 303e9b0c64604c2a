/*
 * Callbacks MinePresenter uses to deliver profile data, a non-empty bank card list and error
 * messages, on top of the RefreshView contract.
 */
package com.belrilix.app.services.ui.mine;

import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

public interface MineView extends RefreshView {

    void GetUserDataResponse(NurseModel data, Boolean isinit);

    void GetCardDataResponse(List<BankModel> data);

    void showMessage(String msg);
}
