/*
 * Downloads server parameter configurations and applies the recognised ones to H5JumpConfig's
 * static settings. requestParaConfigs asks for the configs of the current city, user and app kind,
 * replaces the stored list with the response, runs applyParaConfigs and then signals success to
 * the caller's ApiResultCallback; the finish signal follows on completion or error.
 * applyParaConfigs sends each entry by name to a parser that reads a JSON array of key/value
 * items. setApiManager must be called before any request.
 */
package com.belrilix.app.services.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.model.ActionDataModel;
import com.belrilix.app.services.data.model.ParaConfigModel;
import com.belrilix.app.services.data.response.ParaConfigListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ParaConfigHelper {

    public static String requestName = "requestParaConfigs";
    public static String TAG = "ParaConfigHelper";

    private ApiManager apiManager;

    private List<ParaConfigModel> paraConfigs = new ArrayList<ParaConfigModel>();

    public void setApiManager(Context context, ApiManager apiManager) {
        this.apiManager = apiManager;
    }

    public void requestParaConfigs(String key, final ApiResultCallback apiResultCallback) {
        // The area comes from the city session; user type 2 selects app kind 42 and any other type
        // selects 44.
        String area = CitySessionManager.getInstance().describeCity(true);
        int akind;
        if (2 == SecurityUtils.getUserType()) {
            akind = 42;
        } else {
            akind = 44;
        }
        apiManager.getParaConfigApi().fetchParaConfigs(SecurityUtils.getUserId(), SecurityUtils.getUserType(), akind, area, key)
                .compose(RxSchedulers.<ParaConfigListResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<ParaConfigListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ParaConfigListResponse resp) {
                        Log.i(TAG, "getParaConfigList___data________" + resp.getParaConfigList().toString());
                        // The stored list is replaced, not merged, and the settings are applied
                        // before onApiSuccessResult, so the callback already sees the new
                        // H5JumpConfig values.
                        paraConfigs = resp.getParaConfigList();
                        applyParaConfigs();
                        apiResultCallback.onApiSuccessResult(requestName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the success callback does not fire. onApiFinishResult runs
                        // from here and from onComplete.
                        Log.d(TAG, "getParaConfigList___error________" + e.getMessage());
                        apiResultCallback.onApiFinishResult(requestName);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getParaConfigList___complete________");
                        apiResultCallback.onApiFinishResult(requestName);
                    }
                });
    }

    /**
     * Names match ignoring case and unknown names are skipped; one try wraps the whole loop, so an
     * exception from any entry, such as one thrown by applyNavConfig, stops the remaining entries
     * while settings already written stay.
     */
    private void applyParaConfigs() {
        try {
            for (ParaConfigModel pcm : paraConfigs) {
                if (pcm.getName().equalsIgnoreCase("h5.srv.jump")) {
                    applyH5JumpConfig(pcm);
                } else if (pcm.getName().equalsIgnoreCase("home.nav.area")) {
                    applyNavConfig(pcm);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "处理配置参数发生异常." + e.getMessage());
            e.printStackTrace();
        }
    }

    private void applyH5JumpConfig(ParaConfigModel pcm) {
        // Empty data leaves the current URL and parameter template untouched.
        if (TextUtils.isEmpty(pcm.getData())) {
             return;
        }
        try {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonArray jsonArray = parser.parse(pcm.getData()).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement configData : jsonArray) {
                Log.d(TAG, "configData=" + configData.toString());
                ActionDataModel adm = gson.fromJson(configData, ActionDataModel.class);
                // Only the keys Url and Para are used and a repeated key keeps its last value; a
                // parse error is caught here, so the next config entry still runs.
                if (adm.getKey().equalsIgnoreCase("Url")) {
                    H5JumpConfig.setH5JumpUrl(adm.getValue());
                } else if (adm.getKey().equalsIgnoreCase("Para")) {
                    H5JumpConfig.setH5JumpPara(adm.getValue());
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "procH5SrvJump___Exception_____" + ex.getMessage());
        }
    }

    /**
     * Unlike applyH5JumpConfig, nothing is caught here: malformed JSON or a non-numeric value
     * propagates to applyParaConfigs.
     */
    private void applyNavConfig(ParaConfigModel pcm) {
        if (TextUtils.isEmpty(pcm.getData())) {
            return;
        }

        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray jsonArray = parser.parse(pcm.getData()).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement actionData : jsonArray) {
            ActionDataModel adm = gson.fromJson(actionData, ActionDataModel.class);
            if (adm.getKey().equalsIgnoreCase("Rows")) {
                // Each value must parse as an int; e.g. Rows "3" then Columns "x" sets navRows to
                // 3, then the NumberFormatException leaves navCols unchanged and ends the loop.
                H5JumpConfig.setNavRows(Integer.parseInt(adm.getValue()));
            } else if (adm.getKey().equalsIgnoreCase("Columns")) {
                H5JumpConfig.setNavCols(Integer.parseInt(adm.getValue()));
            }
        }
    }
}
