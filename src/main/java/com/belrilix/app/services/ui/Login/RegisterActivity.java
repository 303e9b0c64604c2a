/*
 * Runs the registration screen: the user enters a phone number, an SMS code and a password, and
 * picks a user type with two radio buttons. The confirm button checks the fields, asks for the
 * READ_PHONE_STATE permission, and then calls presenter.register with a flag that says whether the
 * permission was granted. The send-code button asks the presenter for an SMS and then counts down
 * on the button until it can be used again. The type field is shared: the radio listener writes
 * it, and the register call and the agreement link read it. On success the filled RegisterModel
 * goes back to the calling activity as the result.
 */
package com.belrilix.app.services.ui.Login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;
import com.tencent.mm.opensdk.utils.Log;
import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.RegisterModel;
import com.belrilix.app.services.mvp.MvpActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.OldUtils.StatusBarUtils;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description: 用户注册
 */

public class RegisterActivity extends MvpActivity<LoginView, UserPresenter> implements LoginView{
    /**
     * Key under which registerSuccess puts the RegisterModel into the result Intent; the caller
     * must read the extra with this same key.
     */
    public static final String KEY_REGISTER_INFO = "register_info";
    /**
     * Length of the countdown in seconds; it sets both how many ticks the timer emits and the
     * first label shown on the button.
     */
    private static int SECOND = 60;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_dt)
    EditText phoneDt;
    @BindView(R.id.code_dt)
    EditText smsEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;

    @BindView(R.id.next_btn)
    Button confirmBtn;


    @BindView(R.id.rg_type)
    RadioGroup typeRg;
    @BindView(R.id.rb_server)
    RadioButton serverRb;
    @BindView(R.id.rb_institution)
    RadioButton institutionRb;

    @BindView(R.id.text_xieyi)
    TextView textXieyi;

    /**
     * Holds the view bindings made in onCreate and is released in onDestroy.
     */
    Unbinder unbinder;

    /**
     * Subscription to the SMS countdown pipeline, kept so that onDestroy can dispose it.
     */
    private Disposable mDisposable;

    /**
     * Built in onCreate but starts nothing until it is subscribed further down in the same method.
     */
    private Observable<Long> smsObservable;

    private Consumer<Long> mConCountTime;

    /**
     * User type code sent with the registration: "2" for the service-staff button and "4" for the
     * institution button. The default "2" matches serverRb, which onCreate checks.
     */
    private String type = "2";
    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(apiManager.getAccountApi());
    }

    /**
     * Returns false for null or empty input; otherwise the whole string must be 11 digits starting
     * with 1 and then 3, 5, 7 or 8. For example "13800000000" passes and "12800000000" fails.
     */
    public boolean isValidPhoneNum(String mobiles) {
        String telRegex = "[1][3578]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }

    CircleProgressDialog circleProgress;
    private RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        unbinder = ButterKnife.bind(this);
        // Must come after ButterKnife.bind because it reads the bound toolbar.
        initToolBar();

        tvTitle.setText("注册");
        circleProgress = new CircleProgressDialog(RegisterActivity.this);

        registerModel = new RegisterModel();
        // The radio listener is attached only after this call, so checking the button here does
        // not trigger it, and type keeps its default "2".
        serverRb.setChecked(true);

        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // A checked id that matches neither button, such as -1 after clearCheck, leaves
                // type unchanged.
                if (i==serverRb.getId()){
                    type="2";
                }else if(i==institutionRb.getId()){
                    type = "4";
                }
                System.out.println("xxxxxxxxxxxxxtyoe"+ type);
            }
        });

        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap submits once.
        RxView.clicks(confirmBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object object) throws Exception {
                        // Checks run in order: a type is chosen, then phone, code and password are
                        // non-empty. The first check that fails shows a toast and returns an empty
                        // Observable, so nothing reaches the subscriber. Only emptiness is checked
                        // here, not the format of the phone number.
                        if (serverRb.isChecked()||institutionRb.isChecked()) {
                            if (TextUtils.isEmpty(phoneDt.getText().toString())) {
                                Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            }

                            if (TextUtils.isEmpty(smsEt.getText().toString())) {
                                Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            }

                            if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                                Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                                return Observable.empty();
                            }
                            return Observable.just(true);
                        }else {
                            Toast.makeText(RegisterActivity.this, "请选择服务人员或机构", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                    }
                })
                .as(bindLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean phoneNumber) throws Exception {
                        // The flatMap above only ever emits true, so this branch runs on every
                        // value that gets through.
                        if (phoneNumber) {
                            // Phone, password and type are stored so that registerSuccess can
                            // return them; the SMS code is not stored in the model.
                            registerModel.setMb(phoneDt.getText().toString().trim());
                            registerModel.setPwd(pwdEt.getText().toString().trim());
                            registerModel.setUtype(type);
                            PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("需要读取本机识别码权限", "您是否允许", "不允许", "打开权限");
                            // Both outcomes register with the same inputs, and the last argument
                            // tells the presenter whether the permission was granted. The fields
                            // are read again when the callback runs, so edits made after the click
                            // are used.
                            PermissionsUtil.requestPermission(RegisterActivity.this, new PermissionListener() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    presenter.register(phoneDt.getText().toString().trim(),
                                            pwdEt.getText().toString().trim(),
                                            smsEt.getText().toString().trim(),type,true);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    presenter.register(phoneDt.getText().toString().trim(),
                                            pwdEt.getText().toString().trim(),
                                            smsEt.getText().toString().trim(),type,false);
                                }
                            }, new String[]{Manifest.permission.READ_PHONE_STATE}, false, null);
                        }
                    }
                });


        smsObservable = RxView.clicks(sendCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object object) throws Exception {
                        // The phone must be non-empty and have a trimmed length of exactly 11; the
                        // isValidPhoneNum regex is not applied here.
                        if (TextUtils.isEmpty(phoneDt.getText().toString())) {
                            Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }

                        if (phoneDt.getText().toString().trim().length()!=11) {
                            Toast.makeText(RegisterActivity.this, "请确认号码位数", Toast.LENGTH_SHORT).show();
                            return Observable.empty();
                        }
                        // The button is disabled and grayed before the code request goes out, and
                        // the countdown below starts in the same chain right after getSMS is
                        // called.
                        RxView.enabled(sendCodeBtn).accept(false);
                        sendCodeBtn.setBackground(getResources().getDrawable(R.mipmap.rectangle_gray));
                        presenter.getSMS(phoneDt.getText().toString().trim());
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Boolean aBoolean) throws Exception {
                        RxView.enabled(sendCodeBtn).accept(false);
                        RxTextView.text(sendCodeBtn).accept("剩余" + SECOND + "秒");
                        // interval emits 0, 1, 2 and so on, once a second; take(SECOND) keeps 60
                        // of them. The map turns index n into 60 - (n + 1), so the button reads 59
                        // down to 0, after the initial "60" label set just above.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
                                .take(SECOND)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(@NonNull Long aLong) throws Exception {
                                        // For example, the first tick n = 0 gives 59 and the last
                                        // tick n = 59 gives 0.
                                        return SECOND - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        mConCountTime = new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                // 0 is the final value: the button is enabled again and gets its original label
                // and green background back.
                if (aLong == 0) {
                    RxView.enabled(sendCodeBtn).accept(true);
                    RxTextView.text(sendCodeBtn).accept("获取验证码");
                    sendCodeBtn.setBackground(getResources().getDrawable(R.mipmap.rectangle_green));
                } else {
                    RxTextView.text(sendCodeBtn).accept("剩余 " + aLong + "秒");
                }
            }
        };
        mDisposable = smsObservable.subscribe(mConCountTime);

        // Opens the agreement page in AdWebActivity. The service agreement URL is set first and
        // then replaced by the institution one when type is "4"; the choice is made at click time,
        // so it follows the current radio selection.
        RxView.clicks(textXieyi).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@android.support.annotation.NonNull Object o) throws Exception {
                        Intent intent = new Intent(RegisterActivity.this, AdWebActivity.class);
                        intent.putExtra("url", "http://app.service.example/agreement_FW.html");
                        if ("4".equals(type)){
                            intent.putExtra("url","http://app.service.example/agreement_JG.html");
                        }

                        intent.putExtra("title", "服务协议");
                        startActivity(intent);
                    }
                });

    }


    /**
     * Adds the status bar height to both the toolbar's top padding and its layout height, so its
     * content starts below the status bar area. Below KitKat both values stay as they are.
     */
    private void initToolBar() {
        int paddingTop = toolbar.getPaddingTop();
        int paddingBottom = toolbar.getPaddingBottom();
        int paddingLeft = toolbar.getPaddingLeft();
        int paddingRight = toolbar.getPaddingRight();
        int status_bar_height = StatusBarUtils.getStatusBarHeight(this);

        ViewGroup.LayoutParams toolbar_layout_params = toolbar.getLayoutParams();
        int toolbar_layout_params_height = toolbar_layout_params.height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paddingTop += status_bar_height;
            toolbar_layout_params_height += status_bar_height;
        }
        // Writes the height back into the same LayoutParams object that getLayoutParams returned.
        toolbar_layout_params.height = toolbar_layout_params_height;
        toolbar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // mDisposable is assigned in onCreate; it is disposed only if it is not already disposed.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Shows or hides the progress dialog. The null check covers calls made before onCreate creates
     * the dialog, and hiding dismisses only a dialog that is showing.
     */
    @Override
    public void showLoading(boolean isShow) {
        if (null == circleProgress)
            return;
        if (isShow)
            circleProgress.showDialog();
        else if(circleProgress.isShowing())
            circleProgress.dismiss();
    }

    /**
     * Dismisses the progress dialog only when it exists and is showing.
     */
    public void showContent() {
        if (null != circleProgress && circleProgress.isShowing())
            circleProgress.dismiss();

    }

    @Override
    public void closeRefreshing() {

    }

    @Override
    public void showMessage(String message, int time) {
        // The time argument is ignored; the message is shown through ToastUtils.
        ToastUtils.showToast(this,message);
    }

    @Override
    public void showError(String text) {

    }

    @Override
    public void loginSuccess(NurseModel user) {

    }

    @Override
    public void loginError(String text) {

    }

    /**
     * Returns RESULT_OK with the model filled when confirm was clicked, then closes the screen.
     */
    @Override
    public void registerSuccess() {
        Log.d("RegisterActivity","registerSuccess registerModel is "+registerModel.getMb());
        setResult(RESULT_OK,new Intent().putExtra(KEY_REGISTER_INFO,registerModel));
        finish();
    }

    public void registerFailure(String message) {

    }


    /**
     * ButterKnife attaches this handler during bind in onCreate.
     */
    @OnClick({R.id.iv_back, R.id.text_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closing without setResult leaves the caller with the default RESULT_CANCELED and
                // no register info.
                finish();
                break;
            case R.id.text_xieyi:
                // Opens a fixed agreement page that does not depend on the selected type.
                Intent intent = new Intent(RegisterActivity.this, AdWebActivity.class);
                intent.putExtra("url", "http://api.service.example/agreement_HL.html");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
                break;
        }
    }
}
