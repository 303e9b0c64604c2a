/*
 * Callbacks the presenter uses to update the rescue screen; closeRefreshing comes from
 * RefreshView.
 */
package com.belrilix.app.services.ui.rescue;

import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.mvp.RefreshView;

import java.util.List;

public interface RescueView extends RefreshView {

    void showRescueList(List<SosModel> list);

    void showMessage(String m);

    void reLocation();
}
