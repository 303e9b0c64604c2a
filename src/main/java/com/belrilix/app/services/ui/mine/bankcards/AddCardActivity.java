/*
 * Adds a bank card for the signed-in user. The user enters the holder name, bank name, card number
 * and an SMS code. sendCode asks the wallet API to text a code to the nurse's phone and locks the
 * button behind a 60-second countdown. commitBankModel validates the form, encrypts the card
 * number, rejects numbers already in the card cache and sends a signed add request. On success it
 * posts the new card on EventBus, and for nurses it updates the cached user. When opened from the
 * take-cash flow, it also replaces the cached card list and opens MainActivity.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrilix.app.services.MainActivity;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.ValidateUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AddCardActivity extends YYActivity {

    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.send_code_btn)
    Button sendCodeBtn;
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.btn_nextstep)
    Button btnNextstep;
    @BindView(R.id.et_card_owner_name)
    EditText etCardOwnerName;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_card_num)
    EditText etCardNum;

    /**
     * Runs for 60 s and ticks every second; each tick shows the whole seconds left, so 59999 ms
     * shows 59 because integer division truncates. onFinish makes the button clickable again and
     * turns it green, undoing what sendCode set.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            sendCodeBtn.setText(l / 1000 + "秒后可重新发送");
        }

        @Override
        public void onFinish() {
            sendCodeBtn.setClickable(true);
            sendCodeBtn.setBackgroundColor(getResources().getColor(R.color.green));
            sendCodeBtn.setText("重新获取验证码");
        }
    };
    WalletApi mineApi;
    AccountApi loginServiceApi;

    private BankModel bankModel;
    private NurseModel nurseModel;
    /**
     * Stays 1 unless the cached user is a NurseModel, in which case onCreate sets it to 2.
     */
    private int type = 1;
    private Boolean isNurse = false;
    /**
     * Cached cards read once in onCreate; may be null, and both the duplicate check and the status
     * choice in commitBankModel handle that case.
     */
    private List<BankModel> bankModels;
    /**
     * Set from the "isFromTakeCash" intent extra and defaults to false; it decides whether a
     * successful add also rewrites the card cache and opens MainActivity.
     */
    private Boolean isFromTakeCash = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_card_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a NurseModel user gets a phone for the SMS code and gets the bank update after a
        // successful add.
        BasePersonModel cachedUser = UserSessionManager.getInstance().getUser();
        bankModels = CardSessionManager.getInstance().getCards();
        mineApi = apiManager.getWalletApi();
        loginServiceApi = apiManager.getAccountApi();
        isFromTakeCash = getIntent().getBooleanExtra("isFromTakeCash", false);

        if (cachedUser instanceof NurseModel) {
            nurseModel = (NurseModel) cachedUser;
            type = 2;
            isNurse = true;
        }
    }

    @Override
    protected String getToolBarTitle() {
        return "添加银行卡";
    }


    @OnClick({R.id.send_code_btn, R.id.btn_nextstep})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                sendCode();

                break;

            case R.id.btn_nextstep:
                commitBankModel();
                break;

            default:
                // Only the two bound buttons route here, so any other view id falls through to
                // this throw.
                throw new ThreadDeath();
        }
    }


    private void sendCode() {
        // The countdown and disabled button are applied before the phone check, so they are in
        // place even when that check returns early.
        timer.start();
        sendCodeBtn.setBackgroundColor(getResources().getColor(R.color.gray_light));
        sendCodeBtn.setClickable(false);


        // The phone stays null for users who are not nurses, and that null is what the
        // mobile-number check receives.
        String phone = null;
        if (isNurse) {
            phone = nurseModel.getPhone();
        }

        if (!ValidateUtils.isMobileNumber(phone)) {
            Toast.makeText(this, "手机号码为空或格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String timestamp = SecurityUtils.getTimestamp();

        // The SMS request is signed over the phone and the timestamp, while the add-card request
        // below is signed over the user id.
        String sign = SecurityUtils.getSign(phone, timestamp);

        mineApi.sendSmsCodeForWallet(phone, timestamp, sign).compose(RxSchedulers.<BaseResponse>applySchedulers()).retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading dialog is closed here on failure and in onComplete on
                        // success.
                        dialog.dismiss();
                        Log.d(TAG, "sendSMS___error________"+e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "sendSMS___complete________");
                        dialog.dismiss();
                    }
                });

    }


    /**
     * The checks run in form order and stop at the first failure, showing one toast. The card
     * number is not trimmed, so an 8-character entry is rejected, a 9-character one passes, and
     * spaces count toward the length.
     */
    private Boolean checkInput() {

        if (TextUtils.isEmpty(etCardOwnerName.getText().toString())) {
            toast("请输入持卡人姓名");
            return false;
        }

        if (TextUtils.isEmpty(etBankName.getText().toString())) {
            toast("请输入开户银行");
            return false;
        }
        if (etCardNum.getText().toString().length() < 9) {
            toast("卡号位数不足");
            return false;
        }

        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            toast("请输入验证码");
            return false;
        }

        return true;
    }

    private void commitBankModel() {

        if (!checkInput()) {
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        // The entered SMS code is sent unchanged as part of the add request.
        String scd = codeEt.getText().toString();


        BankModel bankModel = new BankModel();

        bankModel.setBankName(etBankName.getText().toString());
        bankModel.setAccountName(etCardOwnerName.getText().toString());
        String b = SecurityUtils.encryptCardNumber(etCardNum.getText().toString());
        Log.i("CardDebug","加密后的卡号是： "+ b);

        // Duplicates are found by comparing the encrypted number with each cached accountNo, so a
        // match depends on cached cards holding numbers in that same encrypted form.
        if (bankModels != null){
            for (int i = 0; i < bankModels.size(); i++) {
                Log.i("CardDebug","缓存的卡号:" + bankModels.get(i).getAccountNo());
                if (TextUtils.equals(b, bankModels.get(i).getAccountNo())){
                    toast("已有相同卡号，添加失败");
                    return;
                }
            }
        }

        bankModel.setAccountNo(b);
        // A first card gets status 2 when the cache is null or empty; a user who already has cards
        // gets status 1 for the new one.
        if (bankModels == null || bankModels.isEmpty()) {
            bankModel.setStatus(2);
        } else {
            bankModel.setStatus(1);
        }

        final String timestamp = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), timestamp);

        mineApi.addBankCard(SecurityUtils.getUserId(), SecurityUtils.getUserType(), bankModel.getBankName(),
                bankModel.getAccountName(), bankModel.getAccountNo(), scd, bankModel.getStatus(), timestamp, sign).compose(RxSchedulers.<BankCardResponse>applySchedulers()).retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BankCardResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BankCardResponse response) {

                        // A response without a card only shows the server message and closes the
                        // dialog, leaving the form open for another try.
                        if (response.getBankModel() != null) {
                            // Other screens listening on EventBus receive the new card through a
                            // BankModelHolder.
                            EventBus.getDefault().post(new BankModelHolder(response.getBankModel()));
                            if (isNurse) {
                                nurseModel.setBank(response.getBankModel());
                                UserSessionManager.getInstance().setUser(nurseModel);

                                // In the take-cash flow the cached card list is replaced by a
                                // one-element list holding only the new card, and MainActivity is
                                // started before this screen finishes.
                                if (isFromTakeCash){
                                    BankModel newBank = response.getBankModel();
                                    Log.i("CardDebug","AddBankCard response : " + response.getBankModel().getStatus());
                                    List<BankModel> list = new ArrayList<>();
                                    list.add(newBank);
                                    CardSessionManager.getInstance().saveCards(list);
                                    startActivity(new Intent(AddCardActivity.this,MainActivity.class));
                                }


                            }

                            toast(response.getMessage());
                            dialog.dismiss();
                            finish();
                            return;
                        }
                        toast(response.getMessage());
                        dialog.dismiss();

                    }


                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the dialog is closed and
                        // the message is logged.
                        super.onError(e);
                        dialog.dismiss();
                        Log.d(TAG, "addCard___error________"+e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                        Log.i("CardDebug","AddBankCard had finished ");

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating sendCodeBtn after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
