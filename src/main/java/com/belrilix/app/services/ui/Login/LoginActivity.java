/*
 * Runs the login screen, which signs a user in by phone number with either a password or an SMS
 * pin, as service staff or institution staff. onCreate reads the launch extras, presets the user
 * type and asks for storage permission. It then wires the confirm button through an Rx stream that
 * validates input, asks for phone-state permission and calls presenter.login. initPin sets up a
 * 60-second countdown stream for the get-pin button. The presenter reports back through
 * loginSuccess and loginError. Fields utype and mode hold the current choices and are read when
 * login is sent.
 */
package com.belrilix.app.services.ui.Login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.MainActivity;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RegisterModel;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.mvp.MvpActivity;
import com.belrilix.app.services.ui.mine.setting.ForgotPasswordActivity;
import com.belrilix.app.services.utils.DeviceUtils;
import com.belrilix.app.services.utils.OldUtils.DeviceInfo;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */

public class LoginActivity extends MvpActivity<LoginView, UserPresenter> implements LoginView {

    /**
     * Intent extra keys read in onCreate: the phone number to prefill and the user type as an int,
     * which defaults to 2 when absent.
     */
    public static final String KEY_LAST_PHONE = "last.phone";
    public static final String KEY_LAST_UTYPE = "last.utype";

    /**
     * 是否允许返回
     */
    public static final String KEY_ALLOW_BACK = "allow.back";


    /**
     * 重定向事件
     */
    public static final String KEY_REDIRECT_EVENT_VALUE = "redirect.event.value";

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_forgot_pwd)
    Button btnForgotPwd;
    Unbinder unbinder;
    @BindView(R.id.rb_server)
    RadioButton serverRb;
    @BindView(R.id.rb_institution)
    RadioButton institutionRb;
    @BindView(R.id.rg_type)
    RadioGroup typeRg;
    @BindView(R.id.ll_type)
    LinearLayout typeLl;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.et_pin)
    EditText etPin;
    @BindView(R.id.btn_getpin)
    Button btnGetpin;
    @BindView(R.id.ll_pin)
    LinearLayout llPin;
    @BindView(R.id.btn_changeLoginWay)
    Button btnChangeLoginWay;
    /**
     * User type sent with login. The radio listener, the launch extra and the registration result
     * can each change it.
     */
    private String utype = "2";//默认服务人员 ,机构人员是4
    /**
     * Login mode sent with login: "10" for password and "11" for SMS pin. The login-way button and
     * a registration result switch it.
     */
    private String mode = "10";//密码不是短信验证码
    /**
     * Read from the launch intent (default 0) and passed to presenter.login; this class does not
     * use it otherwise.
     */
    private int mAllowBack = 0;
    CircleProgressDialog circleProgress;
    private Disposable mDisposable;
    /**
     * Empty or null opens MainActivity after login; any other value is posted as an event title
     * instead.
     */
    private String mRedirectEventValue = "";

    /**
     * Request code that matches the registration result in onActivityResult.
     */
    private static final int REQUEST_CODE_RIGISTER = 1;
    /**
     * Static, so the version looked up once is shared by every instance of this activity.
     */
    private static String versionName = null;

    @Override
    public UserPresenter createPresenter() {
        // The presenter talks to the account API from apiManager.
        return new UserPresenter(apiManager.getAccountApi());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        unbinder = ButterKnife.bind(this);
        circleProgress = new CircleProgressDialog(this);
        mAllowBack = getIntent().getIntExtra(KEY_ALLOW_BACK, 0);
        String lastPhone = getIntent().getStringExtra(KEY_LAST_PHONE);
        if (!TextUtils.isEmpty(lastPhone)) {
            etPhone.setText(lastPhone);
        }
        // Null when the extra is absent, which loginSuccess treats the same as empty.
        mRedirectEventValue = getIntent().getStringExtra(KEY_REDIRECT_EVENT_VALUE);
        // The listener is set before the radio buttons are checked below, so a change in selection
        // made there can also reset utype through it.
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == serverRb.getId()) {
                    utype = "2";
                }
                if (i == institutionRb.getId()) {
                    utype = "4";
                }
            }
        });
        // Any value other than 2 checks the institution button, but utype first takes that raw
        // number as a string, e.g. 3 gives "3".
        int lastUtype = getIntent().getIntExtra(KEY_LAST_UTYPE, 2);
        utype = Integer.toString(lastUtype);

        if (2 == lastUtype) {
            serverRb.setChecked(true);
        } else {
            institutionRb.setChecked(true);
        }

        // Asks for storage permission at start; if it is denied, the activity closes.
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("医养服务家", "需要获取文件存储权限,是否允许", "退出", "打开权限");
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void permissionGranted(String[] permissions) {

            }

            @Override
            public void permissionDenied(String[] permissions) {
                finish();
            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, true, tip);
        //登录按钮点击
        RxView.clicks(btnConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)

                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    // Checks run in order and stop at the first failure with a toast. A failed
                    // check returns an empty Observable, so the subscriber below only ever gets
                    // true. For example, a blank phone shows one toast and sends nothing.
                    @Override
                    public ObservableSource<Boolean> apply(Object click) throws Exception {
                        if (!serverRb.isChecked() && !institutionRb.isChecked()) {
                            Toast.makeText(LoginActivity.this, "请选择服务人员或机构", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        // The password is required only while its row is visible, and the pin only
                        // while the pin row is visible, so the current mode decides which field
                        // must be filled.
                        if (TextUtils.isEmpty(etPwd.getText().toString()) && llPwd.isShown()) {
                            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        if (TextUtils.isEmpty(etPin.getText().toString()) && llPin.isShown()) {
                            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                }).as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            final String pm = etPhone.getText().toString().trim();
                            // The signature is built from the trimmed phone number and this
                            // timestamp, and both are sent with login. The password is encrypted
                            // even in pin mode, where the field is cleared and hidden.
                            final String ts = SecurityUtils.getTimestamp();
                            final String sign = SecurityUtils.getSign(pm, ts);
                            final String aesPwd = SecurityUtils.encryptPassword(etPwd.getText().toString().trim());
                            final String pin = etPin.getText().toString();
                            PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("温馨提示", "需要获取电话权限才能正常登录或注册,请授权", "拒绝", "去授权");
                            // Login goes out only after phone-state permission is granted. If it
                            // is denied, nothing happens and the user has to tap confirm again.
                            PermissionsUtil.requestPermission(LoginActivity.this, new PermissionListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void permissionGranted(String[] permissions) {
                                    presenter.login(pm, aesPwd, sign, utype, ts, "android", getAppVersion(), DeviceInfo.deviceId, DeviceInfo.deviceName, true, pin, mode, mAllowBack);
                                }

                                @Override
                                public void permissionDenied(String[] permissions) {

                                }
                            }, new String[]{Manifest.permission.READ_PHONE_STATE}, true, tip);

                        }
                    }
                });
        // Swaps the visible password and pin rows and sets mode to match. Because validation uses
        // isShown, this also changes which field the confirm button requires.
        btnChangeLoginWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llPin.isShown()) {
                    btnChangeLoginWay.setText("短信验证码登录");
                    llPwd.setVisibility(View.VISIBLE);
                    llPin.setVisibility(View.GONE);
                    mode = "10";
                } else {
                    btnChangeLoginWay.setText("账号密码登录");
                    llPwd.setVisibility(View.GONE);
                    llPin.setVisibility(View.VISIBLE);
                    mode = "11";
                }
                // Clears all three fields, including the phone number, every time the mode is
                // switched.
                etPin.setText("");
                etPwd.setText("");
                etPhone.setText("");
            }
        });
        initPin();
    }

    /**
     * Countdown length in seconds for the get-pin button.
     */
    private static int SECOND = 60;

    private Observable<Long> smsObservable;
    private Consumer<Long> mConCountTime;

    /**
     * Builds the get-pin stream: validate the phone, disable the button, request the SMS, then
     * count down once per second and re-enable the button at zero.
     */
    private void initPin() {
        smsObservable = RxView.clicks(btnGetpin)
                .throttleFirst(1, TimeUnit.SECONDS)

                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object click) throws Exception {
                        if (TextUtils.isEmpty(etPhone.getText().toString())) {
                            Toast.makeText(LoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        // The length is checked before the format, so a 10-digit number gets the
                        // length toast, not the format toast.
                        if (etPhone.getText().toString().trim().length() != 11) {
                            Toast.makeText(LoginActivity.this, "请确认号码位数", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        if (!DeviceUtils.isValidMobile(etPhone.getText().toString().trim())) {
                            Toast.makeText(LoginActivity.this, "请确认号码格式是否正确", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        // The button is disabled before the request, so it takes no further clicks
                        // until the countdown ends.
                        RxView.enabled(btnGetpin).accept(false);
                        // The SMS request is not chained into this stream, so the countdown starts
                        // whatever the request's outcome.
                        presenter.getSMS(etPhone.getText().toString().trim());
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        RxView.enabled(btnGetpin).accept(false);
                        RxTextView.text(btnGetpin).accept("剩余" + SECOND + "秒");
                        // interval emits 0 to 59 and take keeps 60 items. map turns n into 60 - (n
                        // + 1), giving 59 down to 0. The label shows 60 at once, then 59 one
                        // second later.
                        return Observable
                                .interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                .take(SECOND)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return SECOND - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        mConCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Zero is the last value emitted, so this restores the button's normal text and
                // enables it.
                if (aLong == 0) {
                    RxView.enabled(btnGetpin).accept(true);
                    RxTextView.text(btnGetpin).accept("获取验证码");
                } else {
                    RxTextView.text(btnGetpin).accept("剩余 " + aLong + "秒");
                }
            }
        };
        // Only this subscription is kept for disposal; the login stream is tied to the lifecycle
        // through bindLifecycle.
        mDisposable = smsObservable.subscribe(mConCountTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the views bound by ButterKnife.
        unbinder.unbind();
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

    }

    @Override
    public void showLoading(boolean isShowing) {
        // Returns early if the progress dialog has not been created yet.
        if (circleProgress == null) {
            return;
        }
        if (isShowing) {
            circleProgress.showDialog();
        } else {
            if (circleProgress.isShowing())
                circleProgress.dismiss();
        }
    }

    public void showContent() {
        if (circleProgress != null) {
            if (circleProgress.isShowing()) {
                circleProgress.dismiss();
            }
        }
    }

    @Override
    public void showMessage(String msg, int type) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void loginSuccess(NurseModel user) {
        // With no redirect value, opens the main screen. Otherwise it posts the value as an event
        // title and opens nothing.
        if (TextUtils.isEmpty(mRedirectEventValue)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            TitleContentHolder event = new TitleContentHolder();
            event.setTitle(mRedirectEventValue);
            EventBus.getDefault().post(event);
        }
        // Closes the login screen in both cases.
        finish();
    }

    @Override
    public void loginError(String message) {
        Log.d("AChilde", "loginError " + message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void registerSuccess() {

    }

    public void registerFailure(String message) {

    }

    @Override
    public void closeRefreshing() {

    }

    @OnClick({R.id.btn_register, R.id.btn_forgot_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_forgot_pwd:
                Intent intent = new Intent(this, ForgotPasswordActivity.class);
                // Tells the forgot-password screen that it was opened from login.
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                break;
            case R.id.btn_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_CODE_RIGISTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, data is expected to carry a "register_info" RegisterModel. The new
        // account fills the form, and login is submitted automatically.
        if (requestCode == REQUEST_CODE_RIGISTER && resultCode == RESULT_OK) {
            RegisterModel registerModel = (RegisterModel) data.getSerializableExtra("register_info");
            utype = registerModel.getUtype();
            // A utype other than "2" or "4" leaves the radio buttons as they are, but that value
            // is still sent.
            if (utype.equals("4")) {
                institutionRb.setChecked(true);
            } else if (utype.equals("2")) {
                serverRb.setChecked(true);
            }
            etPhone.setText(registerModel.getMb());
            etPwd.setText(registerModel.getPwd());
            // Forces password mode, so the copied password is the field that gets validated and
            // sent.
            btnChangeLoginWay.setText("短信验证码登录");
            llPwd.setVisibility(View.VISIBLE);
            llPin.setVisibility(View.GONE);
            mode = "10";
            // performClick fires the RxView click listener, so this login goes through the same
            // throttle, validation and phone-permission request as a tap.
            btnConfirm.performClick();
        }
    }


    public String getAppVersion() {
        // The package lookup runs only while the cached name is empty. After a failure it stays
        // null, and the next call tries again.
        if (TextUtils.isEmpty(versionName)) {
            try {
                String pkName = BaseApplication.getApplication().getPackageName();
                PackageInfo pi = BaseApplication.getApplication().getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On failure the error is logged, and null is returned for that call.
                Logger.e("TAG", e.toString());
            }
        }
        return versionName;
    }
}
