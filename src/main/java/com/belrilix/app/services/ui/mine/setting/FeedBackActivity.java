/*
 * Collects feedback text and sends it with app and device details. A submit tap rejects blank
 * text, then asks for READ_PHONE_STATE through PermissionsUtil. The granted and the denied
 * callback both call postFeedBack with the same arguments and differ only in the permission flag.
 * postFeedBack sends the user id, the user type, the session user's phone and the version and
 * device fields. Any non-null reply shows the server message and closes the screen. getAppVersion
 * looks up the version name and keeps it in a static field.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.orhanobut.logger.Logger;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

public class FeedBackActivity extends YYActivity {
    @BindView(R.id.content_et)
    EditText contentEt;
    AccountApi loginServiceApi;
    /**
     * Static, so one looked-up value is shared by every instance; it stays null until a lookup
     * succeeds.
     */
    private static String versionName = null;
    /**
     * These three fields are written by postFeedBack only when permission is granted, and the
     * request itself does not read them.
     */
    String networkstate = "";
    String devicename = "";;
    String osversion = "";

    @Override
    protected String getToolBarTitle() {
        return "意见反馈";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginServiceApi = apiManager.getAccountApi();
    }

    @OnClick(R.id.submit_btn)
    public void onClickSubmit(View view) {
        // Trimmed first, so text made only of spaces counts as empty and shows the input prompt.
        String content = contentEt.getText().toString().trim();
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.input_feedback, Toast.LENGTH_SHORT).show();
            return;
        }
        // Texts for the explanation dialog that PermissionsUtil may show for the phone-state
        // request.
        PermissionsUtil.TipInfo  info = new PermissionsUtil.TipInfo("需要读取本机识别码权限","您是否允许","不允许","打开权限");
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void permissionGranted(String[] permission) {
                // Reads the session user's phone directly, so a user must be in the session when
                // the callback runs.
                postFeedBack(SecurityUtils.getUserId(),""+SecurityUtils.getUserType(),
                    UserSessionManager.getInstance().getUser().getPhone(),getAppVersion(),"android",
                    DeviceInfo.deviceName,DeviceInfo.osVersion,DeviceInfo.imei, DeviceInfo.getNetworkState(),content,"1",true);
            }

            @Override
            public void permissionDenied(String[] permission) {
                postFeedBack(SecurityUtils.getUserId(),""+SecurityUtils.getUserType(),
                    UserSessionManager.getInstance().getUser().getPhone(),getAppVersion(),"android",
                    DeviceInfo.deviceName,DeviceInfo.osVersion,DeviceInfo.imei, DeviceInfo.getNetworkState(),content,"1",false);
            }
        }, new String[]{Manifest.permission.READ_PHONE_STATE},false,null);
    }


    private void postFeedBack(String appkey, String appUid, String account, String appver, String pl,
                              String deviceName, String osVersion, String imei, String networkState, String content, String opversion
                , boolean permission) {
        // The request takes the device name and OS version from the parameters.
        // After a denial they are still the values passed in by the caller.
        if(permission) {
            // With permission granted, platform and version are set again to the same values the
            // caller passed in.
            pl= "android";
            appver = getAppVersion();
            networkstate = DeviceInfo.getNetworkState();
            devicename = DeviceInfo.deviceName;
            imei = DeviceInfo.imei;
            osversion = DeviceInfo.osVersion;
        }
        // The request takes user id, type and phone again from SecurityUtils and the session, and
        // sends a fixed value of "1" as the last field.
        loginServiceApi.addFeedback(SecurityUtils.getUserId(),""+SecurityUtils.getUserType(),
                UserSessionManager.getInstance().getUser().getPhone(), appver, pl, deviceName, osVersion,
                imei, DeviceInfo.getNetworkState(), content, "1").compose(RxSchedulers.<BaseResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L)).subscribe(new ErrorObserver<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Any non-null reply, whatever its code, shows the message and closes the screen.
                if (baseResponse != null) {
                    Toast.makeText(FeedBackActivity.this, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void showError(String s) {
                Toast.makeText(FeedBackActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public String getAppVersion() {
        // TextUtils.isEmpty treats null and "" alike, so a lookup that failed or found no name is
        // tried again on the next call.
        if (TextUtils.isEmpty(versionName)) {
            try {
                String pkName = BaseApplication.getApplication().getPackageName();
                // Uses the application's package name, so the result is the version of the
                // installed app.
                PackageInfo info = BaseApplication.getApplication().getPackageManager().
                        getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
                if(info != null) {
                    versionName = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On failure it only logs, and the method returns the cached value, which may
                // still be null.
                Logger.e("TAG", e.toString());
            }
        }
        return versionName;
    }
}
