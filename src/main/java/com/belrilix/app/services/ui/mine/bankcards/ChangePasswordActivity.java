/*
 * Resets the login password through an SMS code. commonInit reads the "isFromLogin" extra. When it
 * is true, the user types the phone into phoneDt; otherwise the read-only tv_phone shows the
 * session user's phone. sendCode and changePwd both read the phone from whichever view is in use,
 * sign it with a timestamp, and call sendSmsCode or resetPassword. A 60 second timer throttles
 * code requests and is cancelled in onDestroy.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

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
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.OldUtils.ValidateUtils;

/**
 * 说明：登录修改密码
 */
public class ChangePasswordActivity extends YYActivity {


    @BindView(R.id.phone_dt)
    EditText phoneDt;
    @BindView(R.id.code_dt)
    EditText codeDt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_type)
    LinearLayout typeLl;



    AccountApi loginServiceApi;
    WalletApi mineApi;
    /**
     * Set once in commonInit and read by every phone lookup, so the visible view and the source of
     * the phone always agree.
     */
    private boolean  isFromLogin = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected String getToolBarTitle() {
        return "修改登录密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        loginServiceApi = apiManager.getAccountApi();
        mineApi = apiManager.getWalletApi();
        commonInit();
    }

    private void commonInit() {
        BasePersonModel user = UserSessionManager.getInstance().getUser();

        // A missing extra counts as false, so by default the session phone is shown as text.
        isFromLogin = getIntent().getBooleanExtra("isFromLogin",false);
        if(isFromLogin){
            phoneDt.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
        }else{
            phoneDt.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
        }
        // tv_phone is filled even when phoneDt is in use, but in that case it is hidden and its
        // text is never read.
        if (user != null) {
            Log.d(TAG, " commonInit()  user.toString()=" + user.toString());
            String phone = user.getPhone();
            // With no session phone, tv_phone keeps whatever text the layout gives it, and the
            // mobile-number check then decides whether a code can be sent.
            if (!TextUtils.isEmpty(phone)) {
               tv_phone.setText(phone);
            }
        }

    }

    @OnClick({R.id.send_code_btn, R.id.btn_ok})
    public void  onClick(View view){

        int id = view.getId();
        if(id == R.id.btn_ok){
            changePwd();
        }else if(id == R.id.send_code_btn){
            // This phone selection is repeated in sendCode and changePwd; all three copies must
            // change together.
            String phone ;
            if(isFromLogin){
                phone = phoneDt.getText().toString().trim();
            }else{
                phone = tv_phone.getText().toString().trim();
            }
            if (!ValidateUtils.isMobileNumber(phone)) {
                Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
            sendCode();
        }
    }

    private void sendCode() {

        // The button is disabled and the countdown started before the request, so a failed request
        // still locks the button for 60 seconds.
        timer.start();
        sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_gray);
        sendCodeBtn.setClickable(false);
        sendCodeBtn.setTextColor(getResources().getColor(R.color.green));

        String phone ;
        if(isFromLogin){
            phone = phoneDt.getText().toString().trim();
        }else{
            phone = tv_phone.getText().toString().trim();
        }
        String timestamp = SecurityUtils.getTimestamp();
        // The signature is computed over the same phone and timestamp that are passed to
        // sendSmsCode.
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
     * Runs for 60 seconds and ticks every second; with 12800 ms left the label shows 12, because
     * of integer division.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeBtn.setText("剩" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            sendCodeBtn.setClickable(true);
            sendCodeBtn.setBackgroundResource(R.mipmap.rectangle_green);
            sendCodeBtn.setText("获取验证码");

            sendCodeBtn.setTextColor(getResources().getColor(R.color.white));

        }
    };

    private void changePwd() {
        String phone ;
        if(isFromLogin){
            phone = phoneDt.getText().toString().trim();
        }else{
            phone = tv_phone.getText().toString().trim();
        }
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
        // Unlike the withdrawal screen, this only checks for emptiness; any non-empty password is
        // encrypted and sent.
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码为空", Toast.LENGTH_LONG).show();
            return;
        }

        String timestamp = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(phone, timestamp);
        String pwdStr = SecurityUtils.encryptPassword(pwd);
        // last argument 1: login password
        loginServiceApi.resetPassword(phone,code,"" + SecurityUtils.getUserType(),pwdStr,timestamp,sign,1)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Any response that reaches onNext shows the server's message and closes
                        // the screen, without its content being inspected.
                        Toast.makeText(mContext, baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.d(TAG, "forgotPwd___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String errorMsg) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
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
        // Stops the timer so its callbacks cannot update the button after the activity is gone.
        timer.cancel();
    }
}
