/*
 * Runs the launch screen. On first launch it shows a consent dialog and then moves to the guide
 * screen. Otherwise a two-second timer starts, and the screen either shows a cached full-screen ad
 * with a skip countdown or routes straight on. Ads are fetched from the server in the background
 * and their image is downloaded to local storage, so a new ad only appears on a later launch. The
 * "loadCount" preference selects the first-run path, and the "advPicAddress" cached object
 * connects the download step to the display step. The ad and no-ad paths both end in jump(), which
 * picks the next screen and finishes this activity.
 */
package com.belrilix.app.services.ui.Login;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.MainActivity;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.AdvCache;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.ActivityStack;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;
import com.belrilix.app.services.utils.update.DownloadHelper;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the runtime simple class name, and isTopActivity matches the top task's class name
     * against it, so renaming this field's value changes countdown behaviour.
     */
    public final String TAG = getClass().getSimpleName();
    SimpleDraweeView iv_splash;
    TextView tvCountDown;
    RelativeLayout rlAdv, rlSplash;

    SimpleDraweeView iv_adv;
    /**
     * Created during construction on the main thread, so the countdown's delayed posts also run
     * there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Seconds shown on the skip label; startCountDown decrements it once per tick and calls jump()
     * on the tick where it reads 0.
     */
    private int countDownSecond = 9;
    private BasePersonModel mUserModel;

    /**
     * Static, so a version looked up once is reused by every instance for the life of the process.
     */
    private static String versionName = null;
    /**
     * Request code for the ad web page; onActivityResult continues into jump() when that page
     * returns.
     */
    public static final int REQUEST_CODE_VIEW_AD = 2;

    /**
     * Assigned by downloadAdvImage to whichever image folder it chose.
     */
    File directory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "App start--SplashActivity onCreate.");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        iv_splash = (SimpleDraweeView) findViewById(R.id.iv_splash);
        iv_adv = (SimpleDraweeView) findViewById(R.id.iv_adv);
        tvCountDown = (TextView) findViewById(R.id.tv_count_down);
        rlAdv = (RelativeLayout) findViewById(R.id.rl_adv);
        rlSplash = (RelativeLayout) findViewById(R.id.rl_splash);


        // "loadCount" is 0 only until the privacy dialog is accepted, which stores 1, and each
        // later start adds 1, so any nonzero value means a returning user.
        int count = (Integer) CacheUtils.get(SplashActivity.this, "loadCount", 0);
        Log.e(TAG, "oncreate ()  count=" + count);
        // The static splash is shown at once on both paths; getAdPicture hides it again when a
        // cached ad exists.
        if (iv_splash != null) {
            iv_splash.setImageURI(Uri.parse("res://com.belrilix.app.services/2131623998"));
            rlSplash.setVisibility(View.VISIBLE);
            iv_splash.setVisibility(View.VISIBLE);
        }
        if (count == 0) {
            showPrivacyDialog();
        } else {
            // mUserModel is only set on this path, which is the only one that reaches jump(); the
            // first-run path goes to GuideActivity instead.
            mUserModel = UserSessionManager.getInstance().getUser();
            // java.util.Timer runs startApp on its own background thread after 2000 ms, which is
            // why getAdPicture posts its view work to the UI thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startApp();
                }
            }, 2000L);
        }

    }

    /**
     * @description 首次安装展示用户协议弹窗
     */
    private void showPrivacyDialog() {
        // The dialog layout supplies the OK, cancel and two link views; each link opens
        // AdWebActivity with a "title" and "url" extra.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null, false);
        TextView tv_ok = customView.findViewById(R.id.tv_ok);
        TextView tv_cancel = customView.findViewById(R.id.tv_cancel);

        TextView tvServiceAgreement = customView.findViewById(R.id.tv_service_agreement);
        tvServiceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ia = new Intent(getApplicationContext(), AdWebActivity.class);
                ia.putExtra("title", "服务端服务协议");
                ia.putExtra("url", "https://app.example/agreement_FW.html");
                startActivity(ia);
            }
        });

        TextView tvPrivacy = customView.findViewById(R.id.tv_privacy);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iPrivacy = new Intent(getApplicationContext(), AdWebActivity.class);
                iPrivacy.putExtra("title", "隐私政策");
                iPrivacy.putExtra("url", "https://app.example/privacy.html");
                startActivity(iPrivacy);
            }
        });

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.customView(customView, false);
        final MaterialDialog dlg = builder.build();
        // Outside taps cannot dismiss the dialog, leaving the OK and cancel buttons as the
        // intended exits.
        dlg.setCanceledOnTouchOutside(false);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Declining exits the whole app through ActivityStack without writing "loadCount",
                // so the dialog appears again on the next launch.
                ActivityStack.getInstance().exitApp();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();

                // Writing 1 moves every later launch onto the timer path in onCreate.
                CacheUtils.put(SplashActivity.this, "loadCount", 1);
                PackageManager pm = getPackageManager();
                try {
                    // The installed versionCode is stored next to the flag; if the lookup fails it
                    // is only logged and navigation still continues.
                    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                    int versionCode = pi.versionCode;
                    CacheUtils.put(SplashActivity.this, "versionCode", versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "  initGuide  go to GuideActivity ");

                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, GuideActivity.class);
                startActivity(intent);
                // Finishing keeps the splash off the back stack, so Back from the guide screen
                // does not return here.
                SplashActivity.this.finish();
            }
        });
        dlg.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The count read here is only logged; loadCount is raised after getAdPicture starts, and later
     * code only tests whether it is zero.
     */
    private void startApp() {
        int count = (Integer) CacheUtils.get(SplashActivity.this, "loadCount", 0);
        Log.i(TAG, "  initGuide  count=" + count);

        getAdPicture();

        CacheUtils.put(SplashActivity.this, "loadCount", count + 1);
    }


    /**
     * With no saved user it opens login; a nurse or institution type opens the main screen; any
     * other type starts nothing, but the splash is finished in every case.
     */
    final void jump() {
        if (mUserModel == null) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } else {
            if (mUserModel.getType() == BasePersonModel.TYPE_NURSE || mUserModel.getType() == BasePersonModel.TYPE_INSTITUTION) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        }
        SplashActivity.this.finish();
    }

    /*********************************** 广告 *********************************************/

    private void getAdv() {

        ApiManager apiManager = new ApiManager(this);
        AccountApi loginServiceApi = apiManager.getAccountApi();

        int accountPoismer = SecurityUtils.getUserType();
        // account type 4 uses ad kind 3, all others ad kind 2
        int aKind = 2;
        if (accountPoismer == 4) {
            aKind = 3;
        }
        // Defaults used when nobody is logged in: an anonymous id, user type 256, and a fixed
        // province-and-city string.
        String uid = "anonymous";
        int utype = 256;

        String city = "广西壮族自治区,南宁市";
        // A logged-in session user is cast to NurseModel, so this path expects that model. Its
        // province and city replace the default only when both are non-empty, joined with a comma,
        // so province A and city B give "A,B".
        if (UserSessionManager.getInstance().getUser() != null) {
            NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
            uid = SecurityUtils.getUserId();//userId
            utype = SecurityUtils.getUserType();
            if (nurseModel.getProvinceName() != null && nurseModel.getCityName() != null
                    && !TextUtils.isEmpty(nurseModel.getProvinceName()) && !TextUtils.isEmpty(nurseModel.getCityName())) {
                city = nurseModel.getProvinceName() + "," + nurseModel.getCityName();
            }
        }
        // Runs on the schedulers from RxSchedulers and retries through RetryWithDelay(2L). It is
        // not bound to a lifecycle and can finish after jump() has closed this screen, so the
        // callbacks below use the application context.
        loginServiceApi.fetchAds(uid, utype, aKind, city).compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<AdvResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AdvResponse response) {
                        if (response != null) {
                            // Only code 0 is processed; any other code or a null response does
                            // nothing.
                            if (response.getCode() == 0) {
                                for (AdvResponse.DataBean dataBean : response.getData()) {
                                    // Only "service.welcome" entries feed the splash. A download
                                    // starts when nothing is cached or the server's utime is
                                    // newer: cached 100 against server 120 downloads, while equal
                                    // values keep the cached file.
                                    if (dataBean.getPosCode().equals("service.welcome")) {
                                        if (CacheUtils.readObject(getApplicationContext(), "advPicAddress") == null) {
                                            downloadAdvImage(getApplicationContext(), dataBean);
                                        } else {
                                            AdvCache advCache = (AdvCache) CacheUtils.readObject(SplashActivity.this.getApplicationContext(), "advPicAddress");
                                            if (advCache.getDataBean().getUtime() < dataBean.getUtime()) {
                                                downloadAdvImage(getApplicationContext(), dataBean);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getAdList___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        // Error text reaches the user as a short toast.
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getAdList___complete________");
                    }

                });
    }


    /**
     * With a cached ad it shows that image, starts the skip countdown and logs a view. Without one
     * it fetches ads for a future launch and leaves at once through jump().
     */
    private void getAdPicture() {
        if (CacheUtils.readObject(getApplicationContext(), "advPicAddress") != null) {
            final AdvCache cache = (AdvCache) CacheUtils.readObject(getApplicationContext(), "advPicAddress");


            // Called from the Timer thread, so all view changes are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RequestOptions requestOptions = new RequestOptions().centerCrop();
                    // Loads the previously downloaded local file, centre-cropped, rather than the
                    // remote URL.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(SplashActivity.this).load(cache.getLocalPath());
                    requestBuilder.apply(requestOptions);
                    requestBuilder.into(iv_adv);
                    startCountDown();
                    iv_adv.setVisibility(View.VISIBLE);
                    // Swaps the splash container for the ad container.
                    rlSplash.setVisibility(View.GONE);
                    rlAdv.setVisibility(View.VISIBLE);


                    // Logs one ad view to VisitRecordManager with record type 50, the ad's id, and
                    // its name in the remark.
                    RecordModel recordModel = new RecordModel();
                    recordModel.setId(cache.getDataBean().getId());
                    recordModel.setType(50);
                    recordModel.setRemark("查看广告--" + cache.getDataBean().getName());
                    VisitRecordManager.getInstance().addRecord(recordModel);

                    iv_adv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only skip type 1 with non-empty content opens a web page; other ads
                            // ignore taps and wait for the countdown or the skip label.
                            if (cache.getDataBean().getSkipType() == 1 && !TextUtils.isEmpty(cache.getDataBean().getSkipContent())) {
                                Intent intent = new Intent(getApplicationContext(), AdWebActivity.class);
                                intent.putExtra("title", cache.getDataBean().getName());
                                intent.putExtra("url", cache.getDataBean().getSkipContent());
                                // Started for a result, so returning from the page continues
                                // through onActivityResult into jump().
                                startActivityForResult(intent, REQUEST_CODE_VIEW_AD);
                            }
                        }
                    });
                }
            });
        } else {
            // The fetch is asynchronous and jump() does not wait for it, so a newly downloaded
            // image is first shown on the next launch.
            getAdv();
            jump();
        }
    }


    /**
     * Reschedules itself every second while this activity is on top. Starting from 9, the first
     * tick after 1 s shows 9 and the tenth tick shows 0 and calls jump(), about 10 s in. Once
     * another activity is on top, such as the ad page, the body is skipped and no further tick is
     * scheduled.
     */
    private void startCountDown() {
        handler.postDelayed(() -> {
            if (isTopActivity()) {
                tvCountDown.setText("跳过" + countDownSecond + "s");
                // The same listener is bound again on each tick; tapping the label jumps
                // immediately.
                tvCountDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jump();
                    }
                });

                if (countDownSecond == 0) {
                    jump();
                }
                countDownSecond--;
                startCountDown();
            }
        }, 1000L);

    }


    /**
     * Saves the image under an "Image" folder in external app files when storage is mounted,
     * otherwise in the internal cache. The "advPicAddress" entry is written only after a
     * successful download.
     */
    public void downloadAdvImage(Context context, AdvResponse.DataBean advBean) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = new File(context.getExternalFilesDir(null).getAbsolutePath(), "Image");
        } else {
            directory = new File(context.getCacheDir().getAbsolutePath(), "Image");
        }
        if (!directory.exists())
            directory.mkdir();

        String fileName = advBean.getName();
        // The extension follows mediaFormat as marked; any other value keeps the bare name.
        if (advBean.getMediaFormat() == 100) {//jpg
            fileName = fileName + ".jpg";
        } else if (advBean.getMediaFormat() == 110) {//png
            fileName = fileName + ".png";
        } else if (advBean.getMediaFormat() == 130) {//bmp
            fileName = fileName + ".bmp";
        }

        File file = new File(directory, fileName);
        // The name comes from server data, so the resolved path is checked: a name such as "../x"
        // canonicalises outside the folder and the download is skipped.
        if (!isInsideDirectory(directory, file)) {
            Log.i("SplashAd", "download skipped, invalid file name: " + fileName);
            return;
        }

        String localPath = file.getPath();
        Log.i("SplashAd", "DownLoadImagePath is " + localPath);

        DownloadHelper.download(advBean.getMediaUrl(), localPath, new DownloadHelper.DownloadCallback() {
            @Override
            public void onStart(DownloadHelper.DownloadAsyncTask downloadAsyncTask) {

            }

            @Override
            public void onSuccess(File file) {
                if (advBean.getPosCode().equals("service.welcome")) {
                    // Writing the cache only on success means getAdPicture always points at a
                    // complete file; it replaces the previous entry.
                    CacheUtils.saveObject(context, "advPicAddress", new AdvCache(advBean, localPath));
                }
            }

            @Override
            public void onFailure(File file, String s) {
                // A failed download removes the partial file and leaves any earlier cache entry
                // unchanged.
                if (file.exists()) {
                    file.delete();
                }
                Log.i("SplashAd", "download onFail  ： " + s);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }


    /**
     * Compares canonical paths, adding a trailing separator to the base so a sibling with a longer
     * name fails: base /d/Image with file /d/ImageX/a gives no match. Any IOException counts as
     * outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 获取版本名称
     */
    public String getAppVersion() {
        // Looks the version up only while the cached name is null or empty; on failure it logs and
        // returns whatever is cached, possibly null.
        if (TextUtils.isEmpty(versionName)) {
            try {
                String pkName = BaseApplication.getApplication().getPackageName();
                PackageInfo pi = BaseApplication.getApplication().getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e("TAG", e.toString());
            }
        }
        return versionName;
    }

    /**
     * Reads the top activity of the most recent task and checks whether its class name contains
     * TAG, so any class whose name contains "SplashActivity" counts as top.
     */
    private boolean isTopActivity() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains(TAG)) {
            isTop = true;
        }
        return isTop;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the ad-page request continues the flow; its result code and data are ignored.
        if (requestCode == REQUEST_CODE_VIEW_AD) {
            jump();
        }
    }
}
