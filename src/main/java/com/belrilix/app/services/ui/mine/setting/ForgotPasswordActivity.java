/*
 * Resets the login password with an SMS code. commonInit shows the account type choice and picks
 * where the phone number comes from: an editable field when the screen is opened with isFromLogin
 * true, otherwise a read-only label filled from the session user. Sending a code checks the phone,
 * starts a 60 second countdown that locks the button, and requests the SMS. The request carries a
 * signature over the phone and a timestamp. Resetting checks type, phone, code and password,
 * encrypts the password and submits it. Any reply shows its message and closes the screen.
 */
package com.belrilix.app.services.ui.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.OldUtils.ValidateUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

public class ForgotPasswordActivity extends YYActivity {
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.code_dt)
    EditText codeDt;
    @BindView(R.id.tv_phone)
    TextView tv_phone; //手机号不可修改
    @BindView(R.id.phone_dt)
    EditText phoneDt;
    @BindView(R.id.btn_ok)
    Button okBtn;
    @BindView(R.id.ll_type)
    LinearLayout typeLl;
    @BindView(R.id.rg_type)
    RadioGroup typeRg;
    @BindView(R.id.rb_server)
    RadioButton serverRb;
    @BindView(R.id.rb_institution)
    RadioButton institutionRb;
    AccountApi loginServiceApi;
    /**
     * "2" when the server radio button is checked and "4" for the institution one; it stays null
     * until one of them is checked.
     */
    String type;
    WalletApi mineApi;
    /**
     * Read from the intent in commonInit. Every method that reads the phone uses it to choose the
     * editable field or the label.
     */
    private boolean isFromLogin=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected String getToolBarTitle() {
        return "重置登录密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginServiceApi = apiManager.getAccountApi();
        mineApi = apiManager.getWalletApi();
        commonInit();


    }

    private void commonInit() {
        typeLl.setVisibility(View.VISIBLE);
        okBtn.setText("重置");
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        // Defaults to false when the intent has no such extra, so the read-only label is used.
        isFromLogin= getIntent().getBooleanExtra("isFromLogin",false);
        if(isFromLogin){
            phoneDt.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
        }else{
            phoneDt.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
        }

        // Without a user, or with an empty phone, the label keeps its layout text and the phone
        // check will then decide.
        if (user != null) {
            Log.d(TAG, " commonInit()  user.toString()="+user.toString());
            String phone = user.getPhone();
            if (!TextUtils.isEmpty(phone)) tv_phone.setText(phone);
        }
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == serverRb.getId()) type = "2";
                if (checkedId == institutionRb.getId()) type = "4";
            }
        });
    }

    @OnClick({R.id.btn_ok, R.id.send_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                String phone;
                if(isFromLogin){
                    phone=phoneDt.getText().toString().trim();
                }else{
                    phone=tv_phone.getText().toString().trim();
                }

                // The phone is checked here before sendCode, so a bad number neither starts the
                // countdown nor sends a request.
                if (!ValidateUtils.isMobileNumber(phone)) {
                    Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCode();
                break;
            case R.id.btn_ok:
                changePwd();
                break;
        }
    }

    private void sendCode() {
        // The countdown starts and the button is locked before the request returns, so the button
        // stays locked for the full minute even if sending fails.
        timer.start();
        sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_gray);
        sendCodeBtn.setClickable(false);
        sendCodeBtn.setTextColor(getResources().getColor(R.color.green));
        String phone;
        if(isFromLogin){
            phone=phoneDt.getText().toString().trim();
        }else{
            phone=tv_phone.getText().toString().trim();
        }
        String ts = SecurityUtils.getTimestamp();
        // The signature covers the phone and the same timestamp sent with the request.
        String sign = SecurityUtils.getSign(phone, ts);
        loginServiceApi.sendSmsCode(phone, ts, sign)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // The server message is shown for every reply, whatever its code.
                        Toast.makeText(mContext, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "sendSMS___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendSMS___complete________");
                    }
                });

    }

    private void changePwd() {
        String phone;
        if(isFromLogin){
            phone=phoneDt.getText().toString().trim();
        }else{
            phone=tv_phone.getText().toString().trim();
        }
        // Checked first, so type is set by the radio listener before resetPassword uses it.
        if (!serverRb.isChecked() && !institutionRb.isChecked()) {
            Toast.makeText(this, "请选择服务人员或机构", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String smsCode = codeDt.getText().toString().trim();
        // Format rules for the code are those of ValidateUtils.isVerificationCode.
        if (!ValidateUtils.isVerificationCode(smsCode)) {
            Toast.makeText(this, "验证码为空或格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The password is trimmed, so spaces at either end are not part of what gets encrypted.
        String pwd = pwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码为空", Toast.LENGTH_LONG).show();
            return;
        }
        String ts = SecurityUtils.getTimestamp();
        // As with the SMS request, the signature covers only the phone and the timestamp.
        String sign = SecurityUtils.getSign(phone, ts);

        //对密码进行加密
        String aesPwd = SecurityUtils.encryptPassword(pwd);
        // The last argument is the constant 1, passed as given.
        loginServiceApi.resetPassword(phone, smsCode, type, aesPwd, ts, sign, 1)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Closes the screen after any reply, even one whose code shows the reset
                        // failed.
                        Toast.makeText(mContext,baseResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "forgotPwd___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "forgotPwd___complete________");
                    }
                });

    }

    /**
     * Runs for 60000 ms and ticks every 1000 ms. At 45500 ms left the label shows 45, because
     * integer division drops the fraction.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeBtn.setText("剩" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the button's clickable state, background, label and text colour, undoing
            // what sendCode changed.
            sendCodeBtn.setClickable(true);
            sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_green);
            sendCodeBtn.setText("获取验证码");
            sendCodeBtn.setTextColor(getResources().getColor(R.color.white));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks or onFinish from changing the button after the activity
        // is destroyed.
        timer.cancel();
    }
}
