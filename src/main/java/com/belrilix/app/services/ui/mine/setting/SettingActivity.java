/*
 * Runs the account settings screen. It shows the app version and cache size, and it mirrors two
 * server-side switches, push messages and bookings, in checkboxes. It also opens feedback, web
 * pages and the store listing, and it runs an update check. onCreate must run first: it gets both
 * API clients from apiManager and loads the session user, which the switch handlers later change
 * and save back. A switch change is sent under a loading dialog, and a failed request flips the
 * checkbox back without sending again. Logout clears the cached user, city and cards and returns
 * to the login screen.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.UpgradeModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.UpgradeResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.FileUtils;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.OldUtils.FileSizeUtils;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.update.UpdateHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends YYActivity {

    public static final String TAG = "SettingActivity";

    @BindView(R.id.push_cb)
    AppCompatCheckBox pushCb;

    @BindView(R.id.booking_open)
    AppCompatCheckBox bookOp;

    @BindView(R.id.version_tv)
    TextView versionTv;

    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;

    @SuppressLint("HandlerLeak")
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Caches the version name. getAppVersion fills it lazily, and it is reused for the version
     * label and the upgrade request.
     */
    String versionName = null;

    WalletApi mineApi;

    AccountApi loginServiceApi;

    /**
     * The session user loaded in onCreate. The switch handlers change its flags after a server
     * reply and write it back through UserSessionManager.
     */
    BasePersonModel basePersonModel;

    @Override
    protected String getToolBarTitle() {
        return "设置";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apiManager is inherited. Both clients must be set before any listener or click handler
        // below can send a request.
        mineApi = apiManager.getWalletApi();
        loginServiceApi = apiManager.getAccountApi();
        versionTv.setText(getAppVersion());
        //统计缓存大小
        long cacheSize = FileSizeUtils.getDirectorySize(getCacheDir(), null);
        cacheSizeTv.setText(FileSizeUtils.formatFileSize(cacheSize));
        // The rest of onCreate expects a user in the session, because its flags are read right
        // away to set both checkboxes.
        basePersonModel = UserSessionManager.getInstance().getUser();
        Log.e(TAG, " SettingAct  onCreate  basePersonModel.isPswitchOn() =" + basePersonModel.isPswitchOn());
        // The initial states are set before the listeners are attached, so restoring them does not
        // send switch requests.
        pushCb.setChecked(basePersonModel.isPswitchOn());
        bookOp.setChecked(basePersonModel.isBswitchOn());
        //消息推送
        pushCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final LoadingDialog dialog = new LoadingDialog(SettingActivity.this).setMessage("请等待");
                dialog.show();
                Log.e(TAG, "  onPushCheckChanged   isChecked=" + isChecked);
                // The server takes the new state as "T" or "F": checking the box sends "T" and
                // unchecking it sends "F".
                String isOpen = isChecked ? "T" : "F";
                // Keeps a reference to this listener so that onError can detach it and then
                // reattach it around the rollback.
                final CompoundButton.OnCheckedChangeListener self = this;
                // retryWhen with RetryWithDelay(2L) resubscribes to the request on failure as that
                // class decides, so onError is reached only once it gives up.
                mineApi.switchPush(SecurityUtils.getUserId(),
                        SecurityUtils.getUserType(), isOpen)
                        .compose(RxSchedulers.applySchedulers())
                        .retryWhen(new RetryWithDelay(2L))
                        .subscribe(
                                new ErrorObserver<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        // Any non-null reply counts as accepted. The local flag
                                        // takes the new state, the reply message is shown, and the
                                        // updated user is saved to the session.
                                        if (response != null) {
                                            basePersonModel.setPswitch(isChecked);
                                            ToastUtils.showToast(SettingActivity.this, response.getMessage());
                                            UserSessionManager.getInstance().setUser(basePersonModel);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log.d(TAG, "updateSwitch___error________" + e.getMessage());
                                        // The listener is removed while the box is set back, so
                                        // setChecked does not send another switch request. For
                                        // example, a failed switch from off to on leaves the box
                                        // off and sends nothing more.
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(!isChecked);
                                        buttonView.setOnCheckedChangeListener(self);
                                        // The dialog closes here on failure and in onComplete on
                                        // success, so onNext does not close it.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void showError(String m) {
                                        Toast.makeText(SettingActivity.this.getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                    }
                                }

                        );

            }
        });


        //预约开关
        bookOp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Works the same way as the push switch but for bookings: it calls switchOrder and, on
            // a reply, sets the appointment flag on the cached user.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final LoadingDialog dialog = new LoadingDialog(SettingActivity.this).setMessage("请等待");
                dialog.show();
                Log.e(TAG, "  onPushCheckChanged   isChecked=" + isChecked);
                String isOpen = isChecked ? "T" : "F";
                final CompoundButton.OnCheckedChangeListener self = this;
                mineApi.switchOrder(SecurityUtils.getUserId(),
                        SecurityUtils.getUserType(), isOpen)
                        .compose(RxSchedulers.applySchedulers())
                        .retryWhen(new RetryWithDelay(2L))
                        .subscribe(
                                new ErrorObserver<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        if (response != null) {
                                            basePersonModel.setAppointmentSwitch(isChecked);
                                            ToastUtils.showToast(SettingActivity.this, response.getMessage());
                                            UserSessionManager.getInstance().setUser(basePersonModel);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log.d(TAG, "bookSwitch___error________" + e.getMessage());
                                        // Rolls the box back silently, the same way as for the
                                        // push switch.
                                        buttonView.setOnCheckedChangeListener(null);
                                        buttonView.setChecked(!isChecked);
                                        buttonView.setOnCheckedChangeListener(self);
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void showError(String m) {
                                        Toast.makeText(SettingActivity.this.getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                        dialog.dismiss();
                                    }
                                }

                        );

            }
        });
    }

    @OnClick(R.id.item_clear_cache)
    public void onClickClearCache(View view) {
        // The label is set straight to "0B" instead of measuring the directory again after
        // clearing.
        FileUtils.clearDirectory(this.getCacheDir());
        cacheSizeTv.setText("0B");
        Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.item_feedback)
    public void onClickFeedback(View view) {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.item_about_us)
    public void onClickAboutUs(View view) {
        Intent intent = new Intent(this, AdWebActivity.class);
        intent.putExtra("url", "http://app.homecare.example/about.html");
        intent.putExtra("title", "关于我们");
        startActivity(intent);
    }



    @OnClick(R.id.item_service_agreement)
    public void onClickServiceAgreement(View view) {
        Intent ia = new Intent(this, AdWebActivity.class);
        ia.putExtra("title", "服务协议");
        // Nurse accounts get one agreement page, and every other user type gets the other.
        if(SecurityUtils.getUserType()==BasePersonModel.TYPE_NURSE) {
            ia.putExtra("url", "https://app.homecare.example/agreement_FW.html");
        }else {
            ia.putExtra("url", "https://app.homecare.example/agreement_JG.html");
        }
        startActivity(ia);
    }

    @OnClick(R.id.item_privacy)
    public void onClickPrivacy(View view) {
        Intent iPrivacy = new Intent(this, AdWebActivity.class);
        iPrivacy.putExtra("title", "隐私政策");
        iPrivacy.putExtra("url", "https://app.homecare.example/privacy.html");
        startActivity(iPrivacy);
    }

    @OnClick(R.id.item_logout)
    public void onClickLogout(View view) {
        // onLogoutClick is protected, so a subclass can replace the logout flow that this row
        // starts.
        onLogoutClick();
    }

    @OnClick(R.id.item_update)
    public void onClickUpdate(View view) {
        // The loading dialog stays up until the check completes or fails.
        final LoadingDialog dialog = new LoadingDialog(this).setMessage("正在检查更新");
        dialog.show();

        String area = "";
        String con = "official";
        String pl = "android";

        // The area is "province,city" when at least one of the two is set; otherwise it stays
        // empty.
        if (UserSessionManager.getInstance().getUser().getProvinceName() != null || UserSessionManager.getInstance().getUser().getCityName() != null) {
            area = UserSessionManager.getInstance().getUser().getProvinceName()+","+UserSessionManager.getInstance().getUser().getCityName();
        }
        // The channel defaults to "official" and is replaced by DeviceInfo.channel only when the
        // READ_PHONE_STATE permission is granted.
        boolean permission = (PackageManager.PERMISSION_GRANTED == this.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", getPackageName()));
        if (permission) {//允许
            con = DeviceInfo.channel;
            pl = "android";
        }
        // The user type is sent as a string and the version comes from getAppVersion, together
        // with the channel, platform and area built above.
        loginServiceApi.checkUpgrade(SecurityUtils.getUserId(), SecurityUtils.getUserType() + "", con, getAppVersion(), pl, "2", area)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<UpgradeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpgradeResponse response) {
                        if (response != null) {
                            UpgradeModel upgradeModel = response.getUpgradeModel();
                            // No update is offered when the reply has no model, an empty version,
                            // or isUpd false; otherwise UpdateHelper shows the update dialog.
                            if (upgradeModel == null || TextUtils.isEmpty(upgradeModel.getVersion()) || !upgradeModel.isUpd()) {
                                Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            UpdateHelper.showUpdateDialog(SettingActivity.this, upgradeModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged, and the dialog closes without any
                        // message to the user.
                        dialog.dismiss();
                        Log.d(TAG, "upgradeApk___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "upgradeApk___complete________");
                        dialog.dismiss();
                    }
                });
    }

    @OnClick(R.id.item_praise)
    public void onClickPraise(View view) {
        // A market: URI opens this app's own listing, by package name, in whichever store app
        // handles it.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到评分应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation first. On confirm, the push alias for the user id is removed, and
     * local state is cleared once that removal answers, whether or not it succeeded.
     */
    protected void onLogoutClick() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .content("确定要退出吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        //移除别名
                        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
                        pushAgent.deleteAlias(UserSessionManager.getInstance().getUser().getId(), "belrilix", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, final String message) {
                                Log.i("PushAlias", "deleteAlias ： " + isSuccess + " -> " + message);
                                System.out.println("deleteAlias ： " + isSuccess + " -> " + message);
                                // The user is read before the session is cleared so that it can
                                // still be logged afterwards.
                                BasePersonModel user = UserSessionManager.getInstance().getUser();
                                UserSessionManager.getInstance().clearUser();
                                CitySessionManager.getInstance().clearCity();
                                CardSessionManager.getInstance().clearCards();
                                Log.e(TAG, "logout   user=" + user);
                                if (user != null && user instanceof NurseModel) {
                                    Log.e(TAG, "  nurse=" + user);
                                }
                                // Starts the login screen, posts a TitleContentHolder titled
                                // "LogOut" on the default EventBus for any subscriber, and then
                                // finishes this screen.
                                startActivity(new Intent(mContext, LoginActivity.class));
                                TitleContentHolder se = new TitleContentHolder();
                                se.setTitle("LogOut");
                                EventBus.getDefault().post(se);
                                finish();
                            }
                        });
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancel only closes the dialog, and no state is cleared.
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private String getAppVersion() {
        // Looks up the version only while the cache is null or empty. If the package lookup fails,
        // null is returned and the next call tries again.
        if (TextUtils.isEmpty(versionName)) {
            try {
                String packageName = BaseApplication.getApplication().getPackageName();
                // GET_CONFIGURATIONS only adds configuration data; versionName is filled in either
                // way.
                PackageInfo pm = BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
                if (pm != null) {
                    versionName = pm.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("TAG", e.toString());
            }

        }
        return versionName;
    }
}
