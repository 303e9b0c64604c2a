/*
 * Main-screen presenter that sends four server requests and reports results to MainView: an
 * upgrade check, an upload of locally stored visit records, order counts for red-dot badges, and a
 * nearby rescue list. Each request runs through RxSchedulers.applySchedulers() and reports through
 * getView(), whose proxy drops calls once the view is detached. The string fields are request
 * parameters shared between calls: checkUpgrade and postRecords refresh area and con, while mei is
 * filled only by checkUpgrade with permission and then reused by postRecords.
 */
package com.belrilix.app.services.mvp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.OrderListApi;
import com.belrilix.app.services.data.RescueApi;
import com.belrilix.app.services.data.model.NewOrderListInfo;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.model.UpgradeModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.OrderListInfosResponse;
import com.belrilix.app.services.data.response.RescueResponse;
import com.belrilix.app.services.data.response.UpgradeResponse;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.DeviceUtils;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MainPresenter extends BasePresenter<MainView> {

    public final static String TAG = "MainPresenter";
    String area = "";
    String con = "official";
    String pl = "android";
    String geo = "";
    /**
     * Device id from DeviceUtils.getImei(); it keeps its initial value until checkUpgrade(true)
     * runs, and postRecords sends whatever it holds.
     */
    String mei = "";

    private AccountApi loginServiceApi;
    private OrderListApi orderServiceApi;
    private RescueApi rescueApi;

    public MainPresenter(AccountApi loginServiceApi, OrderListApi orderServiceApi, RescueApi rescueApi) {
        this.loginServiceApi = loginServiceApi;
        this.orderServiceApi = orderServiceApi;
        this.rescueApi = rescueApi;
    }

    public void checkUpgrade(boolean isPermission) {
        // Assumes a session user exists, since getArea() is called on it without the null check
        // that postRecords makes.
        area = UserSessionManager.getInstance().getUser().getArea();
        con = DeviceInfo.channel;
        pl = "android";
        if (isPermission) {
            DeviceUtils acUtils = new DeviceUtils();
            mei = acUtils.getImei();
        }

        // retryWhen hands each error to RetryWithDelay, which decides whether to resubscribe
        // before the observer sees the failure.
        loginServiceApi.checkUpgrade(SecurityUtils.getUserId(),
                        SecurityUtils.getUserType() + "",
                        con, getAppVersion(), pl, "2", area)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<UpgradeResponse>() {

                    @Override
                    public void showError(String err) {
                        getView().showErrorMessage(err);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpgradeResponse upgradeResponse) {
                        if (upgradeResponse != null) {
                            UpgradeModel upgradeModel = upgradeResponse.getUpgradeModel();
                            // The dialog opens only for a model with a non-empty version and the
                            // update flag set; any other response is ignored.
                            if (upgradeModel != null && !TextUtils.isEmpty(upgradeModel.getVersion()) && upgradeModel.isUpd()) {
                                getView().showUpgradeDialog(upgradeModel);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps ErrorObserver's own error handling, then logs the message.
                        super.onError(e);
                        Log.d(TAG, "upgradeApk___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "upgradeApk___complete________");
                    }
                });
    }


    public void postRecords() {
        if (UserSessionManager.getInstance().getUser() == null) {
            return;
        }
        area = UserSessionManager.getInstance().getUser().getArea();
        con = DeviceInfo.channel;
        pl = "android";
        // Records collected locally since the last successful upload; nothing is sent when the
        // list is null or empty.
        final List<RecordModel> recordModelList = VisitRecordManager.getInstance().getRecords();
        final Gson gson = new Gson();

        if (recordModelList != null && recordModelList.size() > 0) {
            String records = gson.toJson(recordModelList);
            System.out.println("postRecords_______________________" + records);
            String unixTimeStamp = SecurityUtils.getTimestamp();
            // SecurityUtils builds the signature from the user id and this same timestamp, and
            // both are sent with the request.
            String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), unixTimeStamp);
            // Unlike the other requests this one has no retryWhen, so a failure ends the upload at
            // once.
            loginServiceApi.addVisit(SecurityUtils.getUserId(), SecurityUtils.getUserType() + "", records, unixTimeStamp, sign,
                            "android",
                            getAppVersion(), con, DeviceInfo.deviceModel, DeviceInfo.osVersion,
                            DeviceUtils.getDeviceName(), mei, area, "1")
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ErrorObserver<BaseResponse>() {

                        @Override
                        public void showError(String err) {
                            getView().showErrorMessage(err);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse != null) {
                                Log.d(TAG, "postRecords___success________ + " + baseResponse.getMessage());
                                System.out.println("xxxxxxVisit isxxxxxxpostRecords___success________");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d("TAG", "postRecords___error________" + e.getMessage());
                            System.out.println("xxxxxxVisit isxxxxxxpostRecords___error________");

                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "postRecords___complete________");
                            System.out.println("xxxxxxVisit isxxxxxxpostRecords___complete________");
                            // Clearing happens only here, and RxJava never calls onComplete after
                            // onError, so after a failed upload the records stay stored and the
                            // next postRecords call sends them again.
                            VisitRecordManager.getInstance().clearRecords();
                        }
                    });
        }

    }

    public void getOrderStateData(String uid, String utype, String otype) {
        // A plain Observer is used, so errors are only logged and the view is not told.
        orderServiceApi.fetchOrderQty(uid, utype, otype)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListInfosResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListInfosResponse infoResponse) {
                        if (infoResponse != null) {
                            NewOrderListInfo orderListInfo = infoResponse.getInfo();
                            if (orderListInfo != null) {
                                List<OrderListInfo> list = orderListInfo.getOrderQtys();
                                if (list != null) {
                                    // Badges update only when the response, its info and the count
                                    // list are all non-null.
                                    getView().showRedDot(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getOrderStateData ___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getOrderStateData ___complete________");
                    }
                });
    }

    public void getSosList() {
        // This local shadows the field, so this method never changes the field's value.
        String area = "广西壮族自治区,南宁市";
        BDLocation mLoc = LocationService.getInstance().getLastLocation();
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        if (mLoc != null) {
            area = mLoc.getProvince() + "," + mLoc.getCity();
        }

        // Without a last known location the request is skipped, because geo needs latitude and
        // longitude.
        if (mLoc == null) {
            return;
        } else {
            geo = mLoc.getLatitude() + "," + mLoc.getLongitude();
        }
        // The user's own province and city take precedence over the location's, which take
        // precedence over the default. For a user with both names set, they replace the location's
        // pair; if either name is empty, the location's pair is sent.
        if (!TextUtils.isEmpty(user.getProvinceName()) && !TextUtils.isEmpty(user.getCityName())) {
            area = user.getProvinceName() + "," + user.getCityName();
        }
        rescueApi.fetchRescues(SecurityUtils.getUserId(), 0, 50, SecurityUtils.getUserType() + "", geo, area)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<RescueResponse>() {

                    @Override
                    public void showError(String err) {
                        // An error also closes refreshing, so the view does not stay in its
                        // loading state.
                        getView().closeRefreshing();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RescueResponse rescueResponse) {
                        getView().showRescueList(rescueResponse.getSosList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Completion closes refreshing, as showError does on failure.
                        getView().closeRefreshing();
                    }
                });
    }

    /**
     * Reads versionName from the package manager; if the package lookup fails or gives null, the
     * empty initial value is returned and sent as the version.
     */
    private String getAppVersion() {
        String version = "";

        try {
            String pkName = BaseApplication.getApplication().getPackageName();
            PackageInfo pi = BaseApplication.getApplication().getPackageManager().getPackageInfo(pkName,
                    PackageManager.GET_CONFIGURATIONS);
            if (pi != null) {
                version = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("TAG", e.toString());
        }

        return version;
    }
}
