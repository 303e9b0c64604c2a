/*
 * Lets the logged-in nurse view and edit a personal signature. onCreate takes the session user as
 * a NurseModel and shows its signature if it is non-empty; otherwise it fetches the nurse info
 * from the server and fills the editor from that. Submitting writes the text into the session user
 * first and then uploads it with a timestamp and sign. On code 0 it posts a TitleContentHolder
 * event titled "Signature" and leaves the screen. Each request opens its own LoadingDialog and
 * closes it in its next, error and complete callbacks.
 */
package com.belrilix.app.services.ui.mine.signature;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SignatureActivity extends YYActivity {
    private static final String LOG_TAG = "SignatureActivity";

    AccountApi loginServiceApi;
    WalletApi mineApi;
    private NurseModel nurse;
    private String signature;

    @BindView(R.id.et_signature_content)
    EditText et_signature;

    @BindView(R.id.sv_resume)
    ScrollView sv_resume;

    private boolean isHouse = false;
    private int uType;
    private BasePersonModel user;



    @Override
    protected int getLayoutId() {
        return R.layout.act_signature;
    }

    @Override
    protected String getToolBarTitle() {
        return "我的个性签名";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the session user to be a NurseModel; any other subclass of the stored
        // user type throws ClassCastException here.
        nurse = (NurseModel) UserSessionManager.getInstance().getUser();
        loginServiceApi = apiManager.getAccountApi();
        mineApi = apiManager.getWalletApi();
        //查看缓存的签名是否存在
        Boolean isCacheValue = getSignatureFromCache();
        Log.i(LOG_TAG, "isCacheValue boolean = " + isCacheValue);
        // getSignatureFromCache returns only true or false, never null, so unboxing here is safe.
        // The network fetch runs only when the session copy has no signature.
        if (!isCacheValue) {
            Log.i(LOG_TAG, "onCreate - CacheValue null , so run getResumeFromNet  ");
            getSignatureFromNet();//   else 从网络获取
        }

        // This runs before any network reply arrives, so it only moves the cursor to the end of
        // text that came from the session cache.
        et_signature.setSelection(et_signature.getText().length());

        et_signature.addTextChangedListener(new editTextListener());
    }

    /**
     * The watcher only logs the text length before each change and the new text. It does not
     * validate, limit or save anything.
     */
    public class editTextListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //获取文本框改变之前的内容长度
            Log.i(LOG_TAG,"beforeTextChanged---"+charSequence.length());
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Log.i(LOG_TAG,"输出为： "+charSequence.toString());

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    }

    /**
     * Returns false when the session signature is null or empty and leaves the editor untouched.
     * Otherwise it fills both the field and the editor and returns true.
     */
    private Boolean getSignatureFromCache() {
        if (TextUtils.isEmpty(nurse.getSignature())) {
            return false;
        }
        signature = nurse.getSignature().toString();
        et_signature.setText(signature);
        Log.i(LOG_TAG, "getSignatureFromCache signature = " + signature);
        return true;
    }

    private void getSignatureFromNet() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The user type is sent as its string form. The call is retried through RetryWithDelay
        // before onError is reached.
        loginServiceApi.fetchNurseInfo(SecurityUtils.getUserId(), "" + SecurityUtils.getUserType())
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NurseInfoResponse response) {
                        // Only code 0 replaces nurse with the server's model. From then on,
                        // cacheSignature stores that fetched model as the session user, not the
                        // original session object.
                        if (response != null && response.getCode() == 0) {
                            nurse = response.getData();
                            et_signature.setText(nurse.getSignature());
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "NurseInfoResponse___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "NurseInfoResponse___complete________");
                        dialog.dismiss();
                    }
                });
    }


    /**
     * TextUtils.isEmpty checks only for zero length, so a signature made only of spaces passes and
     * is uploaded.
     */
    @OnClick(R.id.tv_submit)
    public void onClick(View v) {
        if (TextUtils.isEmpty(et_signature.getText())){
            ToastUtils.showToast(this, "请填写个性签名");
            Log.i(LOG_TAG, "请填写个性签名");
            return;
        }

        // The session user gets the new signature before the upload. If the request fails, the
        // cached value still holds the edited text.
        cacheSignature();

        updateSignature();
    }

    private void cacheSignature() {
        nurse.setSignature(et_signature.getText().toString());
        UserSessionManager.getInstance().setUser(nurse);
    }

    //更新护士个性签名
    private void updateSignature() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        Log.i(LOG_TAG, "update Nurse getSignature = " + nurse.getSignature() + "  begin upload");

        // The sign is computed from the user id and this timestamp only. The signature text is not
        // part of it.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);

        mineApi.updateSignature(SecurityUtils.getUserId(), SecurityUtils.getUserType(), nurse.getSignature(), ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // When the code is non-zero, no message is shown here and the screen stays
                        // open. Only the dialog is dismissed.
                        if (response.getCode() == 0) {
                            //修改当前登录用户成功
                            SignatureActivity.this.toast(response.getMessage());
                            Log.i(LOG_TAG, "run OnSuccess() ");

                            //发送事件，通知签名已更新
                            TitleContentHolder event = new TitleContentHolder();
                            event.setTitle("Signature");
                            event.setContent(nurse.getSignature());
                            // Subscribers listening for TitleContentHolder receive the title
                            // "Signature" and the new text, so another screen can update itself
                            // without reloading.
                            EventBus.getDefault().post(event);


                            //成功后返回上一页
                            SignatureActivity.this.onBackPressed();
                        }
                        // This dismiss still runs after onBackPressed when the update succeeded.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        Log.i(LOG_TAG, "update failed error info : " + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String m) {
                        // The toast uses the application context, so it can still be shown while
                        // the activity is finishing.
                        Toast.makeText(SignatureActivity.this.getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        //隐藏加载框
                        dialog.dismiss();
                        Log.i(LOG_TAG, "update OnFinish() ");
                    }
                });
    }
}
