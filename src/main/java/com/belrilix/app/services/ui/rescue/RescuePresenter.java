/*
 * Builds the SOS list request from the last location fix and the session user, calls RescueApi,
 * and relays the outcome to RescueView. Without a fix it reports a message, stops the spinner,
 * asks the view to relocate and sends no request. geo has the form "lat,lng" and area the form
 * "province,city".
 */
package com.belrilix.app.services.ui.rescue;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.RescueApi;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.RescueResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

public class RescuePresenter extends BasePresenter<RescueView> {

    /**
     * Keeps its value between calls and is only overwritten when a fix exists.
     */
    String geo = "";
    private RescueApi rescueApi;

    public RescuePresenter(RescueApi rescueApi) {
        this.rescueApi = rescueApi;
    }

    public void getSosList() {
        // Default area, replaced by the fix's province and city whenever a fix exists.
        String area = "广西壮族自治区,南宁市";
        BDLocation mLoc = LocationService.getInstance().getLastLocation();
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        Log.e("RescuePresenter", " getSosList   getUid=" + SecurityUtils.getUserId() + " mLoc=" + mLoc);
        if (mLoc != null) {
            area = mLoc.getProvince() + "," + mLoc.getCity();
        }
        if (mLoc == null) {
            getView().showMessage("未能获取定位信息");
            getView().closeRefreshing();
            getView().reLocation();

            return;
        } else {
            // For example, a latitude of 12.5 and a longitude of 34.25 give "12.5,34.25".
            geo = mLoc.getLatitude() + "," + mLoc.getLongitude();
            // the user's own province and city take precedence over the located area
            if (!TextUtils.isEmpty(user.getProvinceName()) && !TextUtils.isEmpty(user.getCityName())) {
                area = user.getProvinceName() + "," + user.getCityName();
            }

        }
        Log.e("RescuePresenter", " getRescueList   getUid=" + SecurityUtils.getUserId() + "  geo=" + geo + "  area=" + area);
        Log.d("Trace", "Visit : " + geo + area);
        System.out.println("xxxxxxxxxgeo " + geo + "area " + area);
        // Sends the user id, the literal arguments 0 and 50, the user type made into a string by
        // concatenation, and geo and area; RxSchedulers sets up the stream before the
        // subscription.
        rescueApi.fetchRescues(SecurityUtils.getUserId(), 0, 50, "" + SecurityUtils.getUserType(), geo, area).compose(RxSchedulers.applySchedulers()).subscribe(new ErrorObserver<RescueResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RescueResponse rescueResponse) {

                // The list is passed on as returned; the fragment ignores a null list but still
                // updates its empty label.
                getView().showRescueList(rescueResponse.getSosList());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);


            }

            @Override
            public void showError(String m) {
                // The fragment's showMessage also reaches closeRefreshing through showEmpty; the
                // repeat does nothing, because closeRefreshing checks isRefreshing.
                getView().closeRefreshing();

                getView().showMessage(m);

            }

            @Override
            public void onComplete() {
                // Ends the spinner when the stream completes.
                getView().closeRefreshing();
            }


        });
    }
}
