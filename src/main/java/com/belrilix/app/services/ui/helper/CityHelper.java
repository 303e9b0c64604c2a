/*
 * Fetches the city list from the server, caches it in a static list, and shows a dialog when the
 * located city is not in it. loadCityList runs the request through the shared schedulers and, on a
 * response, replaces the cached list and matches the located name ignoring case. isCityOpen later
 * reads the same cache but also requires status 3. Both warning dialogs share one inflated layout
 * and differ only in their message text.
 */
package com.belrilix.app.services.ui.helper;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.CityModel;
import com.belrilix.app.services.data.response.CityListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CityHelper {
    public static String TAG = "CityHelper";

    /**
     * Shared by loadCityList, which replaces it on each response, and isCityOpen, which reads it;
     * it stays empty until the first response arrives.
     */
    private static List<CityModel> cityList = new ArrayList<>();

    //请求城市列表
    public static void loadCityList(int statu, String locatingCityName, Activity currentActivity) {
        // The ApiManager is built with a null argument, the user id and type come from
        // ApiManager's static getters, and statu is passed to the request unchanged.
        ApiManager apiManager = new ApiManager(null);
        apiManager.getCityListApi().fetchCityList(ApiManager.getCurrentUserId(), ApiManager.getCurrentUserType(), statu)
                .compose(RxSchedulers.<CityListResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<CityListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CityListResponse resp) {
                        if (resp != null) {
                            boolean isOpenServiced = false;
                            Log.e(TAG, "  locatingCityName=" + locatingCityName);
                            // The cache is replaced before the match runs, so isCityOpen sees this
                            // response even when the dialog is shown.
                            cityList = resp.getCityList();
                            for (CityModel c : cityList) {
                                Log.e(TAG, "  locatingCityName=" + locatingCityName + "  cName=" + c.getCityName());
                                // The first match ends the scan; unlike isCityOpen, the matching
                                // city's status is not checked here.
                                if (c != null && c.getCityName().equalsIgnoreCase(locatingCityName)) {
                                    isOpenServiced = true;
                                    break;
                                }
                            }
                            // The response can arrive after the screen has gone, so the dialog is
                            // skipped when the activity is finishing or destroyed.
                            if (!isOpenServiced && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                                showNotOpenDialog(currentActivity, locatingCityName);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getCityList___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String errorMsg) {
                        Toast.makeText(currentActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getCityList___complete________");
                    }
                });
    }


    /**
     * 判断当前传入的城市是否开通服务
     *
     * @return true表示开通, false表示未开通
     */
    public static boolean isCityOpen(String tmpCityName) {
        // A null or empty name returns false at once; otherwise a city counts as open only when
        // its status is 3 and its name matches ignoring case, e.g. "abc" against a cached "ABC"
        // with status 3 gives true.
        if (!android.text.TextUtils.isEmpty(tmpCityName)) {
            for (CityModel c : cityList) {
                if (c.getStatus() == 3 && tmpCityName.equalsIgnoreCase(c.getCityName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示定位失败的提示框
     */
    public static void showLocateFailDialog(Activity currentActivity, String locationCity) {
        showCityDialog(currentActivity, locationCity, "当前城市无法正确定位");
    }

    /**
     * 显示未开通的提示框
     */
    public static void showNotOpenDialog(Activity currentActivity, String locationCity) {
        showCityDialog(currentActivity, locationCity, "当前城市尚未开通服务");
    }

    /**
     * Inflates the layout with no parent, fills the city and message views and wraps it in a
     * MaterialDialog; both buttons only dismiss it, so no caller learns which one was pressed.
     */
    private static void showCityDialog(
            final Activity currentActivity, String locationCity, String content) {
        View customView = LayoutInflater.from(currentActivity).inflate(R.layout.dialog_no_service_city, null, false);
        TextView tv_cancel = (TextView) customView.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) customView.findViewById(R.id.tv_ok);
        TextView tv_city = (TextView) customView.findViewById(R.id.tv_city);
        TextView tv_content = (TextView) customView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_city.setText(locationCity);
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(currentActivity);
        builder.customView(customView, false);
        final MaterialDialog dlg = builder.build();
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        dlg.show();
    }
}
