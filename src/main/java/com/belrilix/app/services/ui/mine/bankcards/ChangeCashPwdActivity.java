/*
 * Lets the user set or change the withdrawal password through an SMS code. onCreate fetches the
 * account API and calls commonInit, which picks the title from the "key" extra and fills in the
 * phone from the session user. The send-code button checks the phone, starts a 60 second countdown
 * and requests a code. The OK button checks phone, code and password, then calls resetPassword. On
 * a non-null response the cached user's needSetPwd is set to "0" and the screen closes.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.OldUtils.ValidateUtils;

/**
 * 说明：提现密码修改 添加
 */
public class ChangeCashPwdActivity extends YYActivity {


    @BindView(R.id.phone_dt)
    EditText PhoneEt;
    @BindView(R.id.code_dt)
    EditText codeDt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    AccountApi loginServiceApi;
    WalletApi mineApi;
    /**
     * Only chooses the toolbar title and the success toast; the resetPassword request is identical
     * in both modes.
     */
    private boolean isChangePwd = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_cash_pwd;
    }

    @Override
    protected String getToolBarTitle() {
        return "修改提现密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        loginServiceApi = apiManager.getAccountApi();
        mineApi = apiManager.getWalletApi();
        commonInit();
    }

    private void commonInit() {
        String title = getIntent().getStringExtra("key");

        // Any other value, including a missing extra, is treated as first-time setup.
        if("change".equals(title)){
            toolbar.setTitle("修改提现密码");
            isChangePwd = true;
        }else{
            isChangePwd = false;
            toolbar.setTitle("设置提现密码");
        }
        // When the session user has a phone, that number is filled in and locked. With no user, or
        // an empty phone, the field stays editable and the user must type the number.
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        if (user != null) {
            Log.d(TAG, " commonInit()  user.toString()=" + user.toString());
            String phone = user.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                PhoneEt.setText(phone);
                PhoneEt.setEnabled(false);
                codeDt.setFocusable(true);
                codeDt.setFocusableInTouchMode(true);
            }
        }

    }

    @OnClick({R.id.send_code_btn, R.id.btn_ok})
    public void  onClick(View view){

        // Both buttons share this handler, which branches on the id of the clicked view.
        int id = view.getId();
        if(id == R.id.btn_ok){
            changePwd();
        }else if(id == R.id.send_code_btn){

            String phone = PhoneEt.getText().toString().trim();
            // Checking here means a bad number neither starts the countdown nor sends a request.
            if (!ValidateUtils.isMobileNumber(phone)) {
                Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            sendCode();

        }
    }

    private void sendCode() {

        // The countdown starts and the button is disabled before the request goes out, so taps
        // stay blocked for 60 seconds even if the request fails.
        timer.start();
        sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_gray);
        sendCodeBtn.setClickable(false);
        sendCodeBtn.setTextColor(getResources().getColor(R.color.green));
        String phone = PhoneEt.getText().toString().trim();
        // The signature covers only the phone and the timestamp, so both must be exactly the
        // values sent alongside it.
        String timestamp = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(phone, timestamp);
        loginServiceApi.sendSmsCode(phone,timestamp,sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        Toast.makeText(mContext, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.d(TAG, "sendSMS___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String errorMsg) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendSMS___complete________");
                    }
                });
    }

    /**
     * Runs for 60 seconds and ticks every second. onTick shows whole seconds by integer division,
     * e.g. 45300 ms remaining displays 45. It is created with the activity but only touches the
     * button once sendCode has started it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeBtn.setText("剩" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the clickability, green background, label and white text that sendCode
            // changed.
            sendCodeBtn.setClickable(true);
            sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_green);
            sendCodeBtn.setText("获取验证码");

            sendCodeBtn.setTextColor(getResources().getColor(R.color.white));

        }
    };

    private void changePwd() {

        String phone = PhoneEt.getText().toString().trim();
        // The phone is checked again because the field may be editable and may have changed after
        // the code was sent.
        if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        String code = codeDt.getText().toString().trim();
        if (!ValidateUtils.isVerificationCode(code)) {
            Toast.makeText(this, "验证码为空或格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String pwd = pwdEt.getText().toString().trim();
        // The toast tells the user the password must be 6 digits; the rule itself lives in
        // ValidateUtils.isPassword.
        if (!ValidateUtils.isPassword(pwd)) {
            Toast.makeText(this, "密码必须由6位数字组成", Toast.LENGTH_LONG).show();
            return;
        }

        String timestamp = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(phone, timestamp);
        // The request carries the string returned by encryptPassword, not the typed password.
        String pwdStr = SecurityUtils.encryptPassword(pwd);
        // last argument 2: withdrawal password
        loginServiceApi.resetPassword(phone,code,"" + SecurityUtils.getUserType(),pwdStr,timestamp,sign,2)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse != null) {
                            Log.e(TAG, "   是否在修改提现密码  isChangePwd="+isChangePwd);
                            if(isChangePwd){
                                toast("修改提现密码成功");

                            }else{
                                toast("设置提现密码成功");
                            }
                            // Writes the updated user back to the session so the cached copy no
                            // longer reports that a withdrawal password must be set.
                            NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
                            if (user != null) {
                                user.setNeedSetPwd("0");
                                UserSessionManager.getInstance().setUser(user);
                            }
                            finish();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.d(TAG, "forgotPwd___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String errorMsg) {
                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "forgotPwd___complete________");
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from touching the button after the activity is
        // destroyed.
        timer.cancel();
    }
}
