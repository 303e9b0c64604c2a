/*
 * Runs the withdrawal screen. It shows the user's withdrawable balance and a selected bank card,
 * checks the amount the user enters, asks for a six-digit withdrawal password in a dialog, and
 * then submits the withdrawal through the wallet API. Card data comes from the CardSessionManager
 * cache; when the cache is empty, it is fetched, reordered and cached. When there are no cards at
 * all, the page opens AddCardActivity and closes. The selected card lives in the three change*
 * fields. After a successful withdrawal the session user's balance is lowered, mark is set, and
 * onBackPressed posts a sticky TakeCashSuccessEvent.
 */
package com.belrilix.app.services.ui.mine.bankcards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CardSessionManager;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BankModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.CardListResponce;
import com.belrilix.app.services.data.response.TakeCashResponse;
import com.belrilix.app.services.events.BankCardHolder;
import com.belrilix.app.services.events.TakeCashSuccessEvent;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现页面
 */

public class TakeCashActivity extends YYActivity {

    @BindView(R.id.tv_rule)         TextView tv_rule;
    @BindView(R.id.tv_takeall)        TextView tvTakeall;
    @BindView(R.id.tv_aveilable_money)  TextView tv_aveilable_money;
    @BindView(R.id.tv_bankName)         TextView tv_bankName;
    @BindView(R.id.tv_bankCard)         TextView tv_bankCard;
    @BindView(R.id.et_take_cash)        EditText et_take_cash;
    @BindView(R.id.bt_submit)           Button bt_submit;
    @BindView(R.id.iv_arror_right)      ImageView ivChooseCards;
    private Dialog mPwdDlg;
    /**
     * Static, so it is shared by every instance; onCreate resets it to 0, a successful withdrawal
     * sets it to 1, and onBackPressed reads it.
     */
    private static int mark=0;

    /**
     * Static list whose first element acts as the default card in bindView and is the card
     * checkPwd validates; it is replaced by the cached list in initCardData.
     */
    private static List<BankModel> bankList = new ArrayList<>();
    /**
     * The selected card's bank name, account number and account name; they start as empty strings
     * and are replaced by the first card or by a CardListActivity result, whose missing extras
     * come back as null.
     */
    private String changeBankname ="";
    private String changeAccountNo = "";//银行账户
    private String changeAccountName ="";
    /**
     * Stays null until bindView runs, which is why the take-all branch checks it before use; it is
     * parsed as a float by the watcher and by submit.
     */
    private String aveilable_money; //可提现金额,小数点后保留2位
    private static int defaultPosition=0;//默认选中的银行卡
    private NurseModel nurseModel;
    private BankModel bankModel;
    private WalletApi mineApi;
    /**
     * True while the card fetch is pending, so that onStart, which runs after onCreate, does not
     * send the user to the add-card screen before the fetch answers.
     */
    private boolean cardsLoading = false;

    /**
     * Request code for picking a card in CardListActivity; onActivityResult only reads card extras
     * for this code.
     */
    public static final int REQUEST_COUPON = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_cash;
    }

    @Override
    protected String getToolBarTitle() { return "提现"; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This listener only restores the take-all label when the field empties; bindView adds the
        // watcher that enables the submit button.
        et_take_cash.addTextChangedListener(new editTextListener());
        // Kept in a field: bindView reads its withdrawal balance and takeCash attaches the chosen
        // bank to it before submitting.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();

        tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule.setTextColor(getResources().getColor(R.color.tv_green));

        mineApi = apiManager.getWalletApi();
        mark = 0;
        // Runs after mineApi is assigned, because the fetch path uses it.
        initCardData();
    }

    private void initCardData() {
        // On the cache path the views are not filled here; onStart sees a non-empty bankList and
        // calls bindView.
        if (CardSessionManager.getInstance().getCards() != null && !CardSessionManager.getInstance().getCards().isEmpty()) {
            bankList = CardSessionManager.getInstance().getCards();
            changeBankname = bankList.get(0).getBankName();
            changeAccountNo = bankList.get(0).getAccountNo();
            changeAccountName = bankList.get(0).getAccountName();
        } else {
            String ts = SecurityUtils.getTimestamp();
            // Each request is signed from the user id and a fresh timestamp.
            String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
            cardsLoading = true;
            // retryWhen resubscribes a failed request through RetryWithDelay before onError is
            // reached.
            mineApi.fetchBankCards(SecurityUtils.getUserId(), SecurityUtils.getUserType(), ts, sign)
                    .compose(RxSchedulers.applySchedulers())
                    .retryWhen(new RetryWithDelay(2L))
                    .subscribe(new ErrorObserver<CardListResponce>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(CardListResponce response) {
                            cardsLoading = false;
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                // sortBankList reorders and caches the response; bankList is then
                                // read back from the cache, so index 0 holds a status-2 card when
                                // one exists.
                                sortBankList(response.getData());
                                bankList = CardSessionManager.getInstance().getCards();
                                changeAccountName = bankList.get(0).getAccountName();
                                changeBankname = bankList.get(0).getBankName();
                                tv_bankName.setText("开户行：" + changeBankname);
                                changeAccountNo = bankList.get(0).getAccountNo();
                                // Account numbers are held encrypted; only the last four
                                // characters of the decrypted number are shown.
                                String acountNo = SecurityUtils.decrypt(changeAccountNo);
                                String four = acountNo.substring(acountNo.length() - 4);
                                tv_bankCard.setText("银行卡：**** **** **** " + four);
                                // The change* fields are non-null at this point, so bindView takes
                                // its selected-card branch.
                                bindView();
                            } else {
                                //银行卡列表无数据时开启添加银行卡界面
                                Intent intent = new Intent(TakeCashActivity.this, AddCardActivity.class);
                                intent.putExtra("isFromTakeCash", true);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Without card data the page cannot continue, so it closes after the
                            // shared error handling.
                            super.onError(e);
                            Log.d(TAG, "CardListResponce___error________" + e.getMessage());
                            cardsLoading = false;
                            finish();
                        }

                        @Override
                        public void showError(String m) {
                            Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "CardListResponce___complete________");
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no card data at this point and no card fetch pending, the page is replaced by the
        // add-card screen and closed.
        if (!bankList.isEmpty()) {
            // bindView runs on every start, including a return from the card list or the add-card
            // screen.
            defaultPosition=0;
            bindView();
            Log.i("AChilde","onStart 执行bindView");
        } else if (!cardsLoading) {//没有银行卡数据时开启添加银行卡界面
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("isFromTakeCash", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for REQUEST_COUPON replaces the selection; an extra that is
        // absent sets its field to null.
        if(resultCode==RESULT_OK && data!=null && requestCode==REQUEST_COUPON){
            changeBankname= data.getStringExtra("bankName");
            changeAccountNo= data.getStringExtra("accountNo");
            changeAccountName= data.getStringExtra("accountName");
        }
    }


    private void bindView() {
        // The pattern always gives two decimals and no grouping, e.g. a balance of 1234.5 becomes
        // "1234.50".
        DecimalFormat decimalFormat=new DecimalFormat("##0.00");
        //保留小数点后两位
        aveilable_money=decimalFormat.format(nurseModel.getWithdrawalBalance());
        Log.e(TAG,"  bindView()   设置 余额  aveilable_money="+aveilable_money);
        tv_aveilable_money.setText("可提现金额:"+aveilable_money+"元");

        // The take-all link is only shown for a positive balance; nothing here hides it again.
        if (Double.valueOf(aveilable_money)>0) {
            tvTakeall.setVisibility(View.VISIBLE);
        }


        // Both values are null only when a card-list result arrived without those extras; empty
        // strings take the other branch.
        if (changeAccountNo==null && changeBankname==null){//没有选定的数据时使用第一张银行卡的数据
            changeAccountName = bankList.get(0).getAccountName();
            changeBankname = bankList.get(0).getBankName();
            tv_bankName.setText("开户行：" + changeBankname);
            changeAccountNo = bankList.get(0).getAccountNo();
            String acountNo = SecurityUtils.decrypt(changeAccountNo);
            String four = acountNo.substring(acountNo.length() - 4);
            tv_bankCard.setText("银行卡：**** **** **** " + four);
            Log.i("AChilde", "TakeCash BindView 执行 :" + bankList.get(0).toString());
        }else {//当选择银行卡返回提现界面时使用现在选定的数据
            tv_bankName.setText("开户行："+changeBankname);
            String acountNo = SecurityUtils.decrypt(changeAccountNo);
            // A decrypted number shorter than four characters is shown whole.
            if (acountNo.length()>3) {
                String four = acountNo.substring(acountNo.length() - 4);
                tv_bankCard.setText("银行卡：**** **** **** " + four);
                Log.i("AChilde", "TakeCash BindView 执行 :" + changeBankname+changeAccountNo);
            }else {
                tv_bankCard.setText("银行卡：**** **** **** " + acountNo);
            }

        }

        // The submit button is enabled for any positive amount, even one above the balance. In
        // that case only the label turns into a red warning: with a balance of "150.00", typing
        // 200 shows the warning, but submit still rejects the amount later.
        et_take_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = et_take_cash.getText().toString().trim();
                // A lone "." would make Float.parseFloat throw, so the field is cleared instead.
                if (".".equals(num)) {
                    et_take_cash.setText("");
                    num = "";
                }
                if (!TextUtils.isEmpty(num) && Float.parseFloat(num) > 0) {
                    bt_submit.setClickable(true);
                    bt_submit.setBackgroundColor(getResources().getColor(R.color.green));
                    bt_submit.setTextColor(getResources().getColor(R.color.white));
                    if (Float.parseFloat(num) > Float.parseFloat(aveilable_money)) {
                        tv_aveilable_money.setText("金额已超过可提现余额");
                        tv_aveilable_money.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        tv_aveilable_money.setText("可提现金额:" + aveilable_money + "元");
                        tv_aveilable_money.setTextColor(getResources().getColor(R.color.grey));
                    }
                } else {
                    // A negative entry also disables the button but leaves the label as it was.
                    if (TextUtils.isEmpty(num) || Float.parseFloat(num) == 0) {
                        tv_aveilable_money.setText("可提现金额:" + aveilable_money + "元");
                        tv_aveilable_money.setTextColor(getResources().getColor(R.color.grey));

                    }
                    bt_submit.setClickable(false);
                    bt_submit.setBackgroundColor(getResources().getColor(R.color.gainsboro));
                    bt_submit.setTextColor(getResources().getColor(R.color.bt_unable_txt));
                }
            }
        });
    }
    @OnClick({R.id.rl_chooseCard, R.id.tv_rule, R.id.tv_takeall, R.id.iv_clear, R.id.btn_take_detail, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_take_detail:
                Intent listIntent = new Intent(this, TakeCashListActivity.class);
                // The withdrawal history list is opened with utype "2".
                listIntent.putExtra("utype","2");
                startActivity(listIntent);
                break;
            case R.id.iv_clear:
                et_take_cash.setText("");
                break;
            case R.id.rl_chooseCard:
                //进入卡包选择银行卡
                Intent intent = new Intent(this, CardListActivity.class);
                intent.putExtra("fromTakeCash","true");
                // Started for a result, so the chosen card comes back through onActivityResult.
                startActivityForResult(intent,REQUEST_COUPON);
                break;
            case R.id.tv_rule:
                Intent webIntent = new Intent(this, AdWebActivity.class);
                webIntent.putExtra("url", "http://help.example/WithdrawalsRule.html");
                webIntent.putExtra("title", "提现细则");
                startActivity(webIntent);
                break;
            case R.id.tv_takeall:
                if(tvTakeall.getText() == "清空"){
                    Log.i("XXXX", "tv_takeall == 清空");
                    et_take_cash.setText("");
                    tvTakeall.setText("全部提现");
                    break;
                }
                if (aveilable_money != null) {
                    // Fills the field with the whole formatted balance, switches the label to the
                    // clear text and moves the cursor to the end.
                    et_take_cash.setText(aveilable_money);
                    tvTakeall.setText("清空");
                    et_take_cash.setSelection(et_take_cash.getText().toString().length());
                }
                break;
            case R.id.bt_submit:
                String num = et_take_cash.getText().toString().trim();
                // An empty or non-positive amount is ignored without a message; the watcher
                // already shows the button as disabled.
                if (TextUtils.isEmpty(num) || !(Float.parseFloat(num) > 0)) {
                    return;
                }
                Float amount = Float.parseFloat(num);
                // Both bounds are inclusive: 99.99 is rejected, while 100 and 100000 pass.
                if (amount < 100 || amount > 100000) {//提现金额需求控制
                    toast("提现金额需要大于等于100元且小于等于100000元");
                    return;
                }
                // Compared with the formatted balance: with "150.00", an amount of 120 goes on to
                // the password check.
                if (amount > Float.parseFloat(aveilable_money)) {//提现总额大于可提取金额
                    toast("提现金额大于可提现金额");
                    return;
                } else {
                    if (!CheckTakeCashPwd()) {
                        return;
                    }
                    // The amount is passed as the text the user typed, e.g. "120.5", not
                    // reformatted.
                    showPwdDialog(num);
                }
                break;
            default:
                break;
        }
    }

    private boolean CheckTakeCashPwd(){
        // Reads the current session user instead of the nurseModel field.
        NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();

        //如果没有设置提现密码
        Log.e(TAG," CheckTakeCashPwd  NeedSetPwd="+nurseModel.getNeedSetPwd());
        // A NeedSetPwd value of "1" opens the set-password screen with key "set" and stops the
        // submit.
        if ("1".equals(nurseModel.getNeedSetPwd())){
            toast("请设置提现密码");
            Intent intent=new Intent(TakeCashActivity.this,ChangeCashPwdActivity.class);
            intent.putExtra("key","set");
            startActivity(intent);
            return  false;
        }else {
            return  true;
        }
    }

    private void showPwdDialog(final String num) {
        Log.i("AChilde", "CCCCCCCCCC" + changeBankname + "xxx" + changeAccountNo);
        // The dialog shows the amount; the confirm button runs checkPwd and only then takeCash.
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_take_cash_pwd, null, false);
        TextView tv_cash_num = (TextView) customView.findViewById(R.id.tv_cash_num);
        final EditText et_cash_pwd = (EditText) customView.findViewById(R.id.et_cash_pwd);
        tv_cash_num.setText("提现 " + num + " 元");
        MaterialDialog mPwdDlg = new MaterialDialog.Builder(this)
                .customView(customView, false)
                .positiveText("确定")
                .positiveColor(getResources().getColor(R.color.green))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String pwd = et_cash_pwd.getText().toString().trim();
                        Log.i("AChilde", "num: " + num);
                        if (checkPwd(pwd)) {
                            takeCash(pwd, num);
                        }
                    }

                })
                .negativeColor(getResources().getColor(R.color.grey))
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build();
        mPwdDlg.show();
        // Set after show; taps outside the dialog do not dismiss it.
        mPwdDlg.setCanceledOnTouchOutside(false);
    }

    /**
     * Checks, in order: the password is not empty, it is exactly six characters, and the first
     * card in bankList has an account number, bank name and account name. It checks that first
     * card, not the selected one. A failed card check opens AddCardActivity without the
     * isFromTakeCash extra.
     */
    private boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入提现密码");
            return false;
        } else if (pwd.length() != 6) {
            toast("请输入6位提现密码");
            return false;
        } else if (bankList.get(0) == null || TextUtils.isEmpty(bankList.get(0).getAccountNo()) || TextUtils.isEmpty(bankList.get(0).getBankName()) || TextUtils.isEmpty(bankList.get(0).getAccountName())) {
            toast("请先设置收款账号信息");
            startActivity(new Intent(this, AddCardActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Only the labels change; the change* fields keep the selection that takeCash submits.
        if (event instanceof BankCardHolder) {
            if (((BankCardHolder) event).bankCard != null) {
                tv_bankName.setText("开户行：" + ((BankCardHolder) event).bankCard.getBankName());
                String acountNo = SecurityUtils.decrypt(((BankCardHolder) event).bankCard.getAccountNo());
                String four = acountNo.substring(acountNo.length() - 4);
                tv_bankCard.setText("银行卡：**** **** **** " + four);
            }
        }
    }


    /**
     * 提现
     * @param tradePass 交易密码
     * @param num 提现金额
     */
    private void takeCash(final String tradePass, final String num) {
        // The loading dialog is dismissed in onNext, onError and onComplete.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The selected card is attached to nurseModel, and the request reads the account fields
        // back from it.
        BankModel bankModel = new BankModel();
        bankModel.setAccountName(changeAccountName);
        bankModel.setBankName(changeBankname);
        bankModel.setAccountNo(changeAccountNo);
        nurseModel.setBank(bankModel);
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        // The password is sent only in encrypted form.
        String aesPwd = SecurityUtils.encryptPassword(tradePass);
        // Sends the full withdrawal balance and the amount string together; unlike the card fetch,
        // this request is not retried.
        mineApi.addWithdrawal(SecurityUtils.getUserId(), SecurityUtils.getUserType(), nurseModel.getWithdrawalBalance(), num, "1", nurseModel.getBank().getAccountName(),nurseModel.getBank().getAccountNo(),nurseModel.getBank().getBankName(), aesPwd, ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<TakeCashResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(TakeCashResponse response) {
                        loadingDialog.dismiss();
                        if (response != null) {
                            toast(response.getMessage());
                            // Code 0 means success; any other code only shows the server message
                            // and the page stays open.
                            if (response.getCode() == 0) {
                                //提现成功，更新可提现金额
                                aveilable_money=String.valueOf(response.getData().getCurrBalance()-response.getData().getAmount());
                                Log.i("AChilde","提现请求返回的数据是 ："+aveilable_money);

                                tv_aveilable_money.setText("可提现金额:"+aveilable_money+"元");

                                //提现成功，返回上一页面，刷新账户信息
                                mark=1;
                                //刷新 护工钱包的 可提现金额
                                NurseModel nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();
                                // The session copy is updated so that later reads of the user see
                                // the reduced balance.
                                nurseModel.setWithdrawalBalance(response.getData().getCurrBalance()-response.getData().getAmount());
                                UserSessionManager.getInstance().setUser(nurseModel);

                                // With mark set to 1, this posts the sticky event and closes the
                                // page.
                                onBackPressed();
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        super.onError(e);
                        Log.d(TAG,"withDraw___error________"+e.getMessage());
                    }
                    @Override
                    public void showError(String m) {
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onComplete() {
                        Log.d(TAG,"withDraw___complete________");
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * 将 status 为 2 的银行卡移到列表首位并缓存
     */
    private void sortBankList(List<BankModel> list) {
        // Moves the first card with status 2 to the front and stops there; statuses [1,2,2] become
        // [2,1,2]. Removing inside the loop is fine only because of the break.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStatus() == 2) {
                BankModel bankModel = list.get(i);
                list.remove(i);
                list.add(0, bankModel);
                break;
            }
        }
        // The reordered list is what gets cached, and initCardData reads it back.
        CardSessionManager.getInstance().saveCards(list);
        Log.i("AChilde", "TakeCashActivity saveBankCards is " + CardSessionManager.getInstance().getCards().toString());
    }

    @Override
    public void onBackPressed() {
        if (mark==1){
            //提现成功，发送粘性事件通知刷新可提现金额
            EventBus.getDefault().postSticky(new TakeCashSuccessEvent());
            Log.i("AChilde","PostSticky TakeCash事件");
        }
        super.onBackPressed();
    }

    private class editTextListener implements TextWatcher {
        private editTextListener() {
        }

        /**
         * 文字改变之前
         */
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Whenever the field becomes empty, by clearing, deleting or the take-all toggle, the
            // label goes back to the take-all text.
            if (charSequence.toString().isEmpty()) {
                tvTakeall.setText("全部提现");
            }

        }

        /**
         * 内容改变之后
         */
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
