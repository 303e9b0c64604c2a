/*
 * Callbacks that HomePresenter uses to push each home section's data and the auth prompt to the
 * screen; showError, which the presenter also calls, comes from the inherited MvpLoadingView side.
 */
package com.belrilix.app.services.ui.home;

import com.belrilix.app.services.data.model.CommentsModel;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.data.model.NavItemModel;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.mvp.MvpLoadingView;

import java.util.List;

public interface HomeView extends MvpLoadingView {

    void showNewsData(List<NewsModel> newsModels);

    void showWallsData(List<CommentsModel> wallModels);

    void showNavItemData(List<NavItemModel> navAreaModel);

    /*** 显示推荐的订单 */
    void showDynOrderData(List<DynOrderModel> dynOrderModels);

    void showHeadLineData(List<HeadlineModel> headLineDatas);

    /**
     * Called by checkAuth when any of the four auth statuses is "1" or "3".
     */
    void showAuthDialog(NurseModel nurseModel);

    /**
     * Takes the ad items from AdvResponse's data without converting them.
     */
    void showAdvData(List<AdvResponse.DataBean> data);
}
