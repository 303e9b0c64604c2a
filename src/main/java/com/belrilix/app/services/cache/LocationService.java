/*
 * Wraps the Baidu LocationClient in a lazily created singleton that asks for one high-accuracy fix
 * with address data. A caller passes a LocationNotifier to startLocation, and the client then
 * calls onReceiveLocation. On an accepted fix, that method caches the coordinates, saves the
 * location through CitySessionManager, reports it to the backend for a logged-in user and signals
 * success; on any other result it signals failure. The client is stopped after every result, so
 * each new fix needs another startLocation call.
 */
package com.belrilix.app.services.cache;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RetryOnError;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 定位客户端
 */
public class LocationService implements BDLocationListener {

    private static String tag = "DevLog";
    private static LocationService instance;
    public LocationClient client;
    private Context context;
    /**
     * Latitude and longitude joined by a comma from the last accepted fix; null until one arrives.
     */
    private String latLng;
    private BDLocation lastLocation;
    /**
     * Only one notifier is held, and each startLocation replaces the previous one.
     */
    private LocationNotifier notifier;

    public void setNotifier(LocationNotifier mLocationNotify) {
        this.notifier = mLocationNotify;
    }

    private LocationService(Context context) {
        this.context = context;
        client = new LocationClient(this.context);
        client.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        int span = 0;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        client.setLocOption(option);
    }

    /**
     * Supplies the application context so callers need not pass one.
     */
    public synchronized static LocationService getInstance() {
        Context context = BaseApplication.getApplication();
        return getInstance(context);
    }

    /**
     * Only the context given on the first call is kept; contexts passed to later calls are
     * ignored.
     */
    public synchronized static LocationService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationService(context);
        }
        return instance;
    }

    public void startLocation(LocationNotifier locationNotify) {
        setNotifier(locationNotify);
        client.start();
    }

    /**
     * Sends geo and area through a new ApiManager and retries via RetryOnError(2); does nothing
     * when no user is logged in. The response is ignored and errors are only printed, so a failed
     * report never reaches the notifier.
     */
    private void reportLocation(String geo, String area) {
        ApiManager apiManager = new ApiManager(context);
        AccountApi loginServiceApi = apiManager.getAccountApi();
        if (UserSessionManager.getInstance().getUser() != null) {

            loginServiceApi.updateGeo(SecurityUtils.getUserId(),
                    String.valueOf(UserSessionManager.getInstance().getUser().getType()),
                    geo, area)
                    .compose(RxSchedulers.applySchedulers())
                    .retryWhen(new RetryOnError(2))
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BaseResponse response) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println("定位失败 " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Returns an empty string instead of null before the first accepted fix.
     */
    public String getLatLng() {
        return latLng == null ? "" : latLng;
    }

    /**
     * Null until an accepted fix arrives; failed fixes do not clear it.
     */
    public BDLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only the three listed type codes count as a fix; any other code goes to the failure
        // branch and leaves the cached values untouched.
        int locationType = bdLocation.getLocType();
        if (locationType == 61 || locationType == 66 || locationType == 161) {
            this.lastLocation = bdLocation;
            this.latLng = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
            Log.e(tag, "1111-------- onReceiveLocation  bdLocation=" + (bdLocation.getLatitude() + "," + bdLocation.getLongitude()));
            CitySessionManager.getInstance().saveLocation(bdLocation);
            String area = bdLocation.getProvince() + "," + bdLocation.getCity();
            Log.e(tag, "1111-------- onReceiveLocation  area=" + area);
            // The report is asynchronous, so the notifier is called before the backend replies.
            reportLocation(this.latLng, area);
            if (this.notifier != null) {
                this.notifier.onLocationSuccess();
            }
        } else {
            Log.d(tag, "定位失败:" + bdLocation.getLocType());
            if (this.notifier != null) {
                this.notifier.onLocationFail();
            }
        }
        // Stopping after either branch means no more callbacks arrive until startLocation is
        // called again.
        client.stop();
    }
}
