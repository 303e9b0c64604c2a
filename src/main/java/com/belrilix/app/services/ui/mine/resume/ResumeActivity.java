/*
 * Lets the signed-in nurse view, edit and upload a profile text. onCreate takes the user held by
 * UserSessionManager and fills the EditText from its profile. If there is no user or no profile,
 * it fetches the nurse record from the server instead. Submitting needs non-empty text and a
 * loaded nurse. It then writes the text into the session user and sends it with a timestamp and a
 * signature. A reply with code 0 posts ResumeUpdateEvent on EventBus and closes the screen.
 */
package com.belrilix.app.services.ui.mine.resume;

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
import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.events.ResumeUpdateEvent;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;
import com.belrilix.app.services.utils.OldUtils.ToastUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ResumeActivity extends YYActivity {
    /**
     * Tag for this screen's own log lines; the network callbacks log under the inherited TAG
     * instead.
     */
    private final static String HHB  ="ResumeActivity";
    @BindView(R.id.et_resume_content)
    EditText et_resume;
    @BindView(R.id.sv_resume)
    ScrollView sv_resume;
    /**
     * Both APIs are taken from apiManager in onCreate. The account API reads the nurse record and
     * the wallet API uploads the profile.
     */
    AccountApi loginServiceApi;
    WalletApi mineApi;
    private String resume;
    private boolean isHouse = false;
    private int uType;
    /**
     * The user being edited. It starts as the session user and is replaced by the fetched record
     * when the server load returns code 0. Submission is refused while it is null.
     */
    private NurseModel nurse;
    private BasePersonModel user;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_resume;
    }

    @Override
    protected String getToolBarTitle() {
        return "我的简介";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginServiceApi = apiManager.getAccountApi();
        mineApi = apiManager.getWalletApi();
        // A null session user passes this cast unchanged, and getResumeFromCache then reports no
        // cached value.
        nurse = (NurseModel) UserSessionManager.getInstance().getUser();
        Boolean isCacheValue = getResumeFromCache();
        Log.i(HHB,"isCacheValue boolean = "+isCacheValue);
        // Only a missing user or a missing profile leads to the server fetch; an empty profile
        // string still counts as cached.
        if(!isCacheValue){
            Log.i(HHB,"onCreate - CacheValue null , so run getResumeFromNet  ");
            getResumeFromNet();
        }
        // Puts the cursor after whatever text is present now, which is the cached profile or
        // nothing.
        et_resume.setSelection(et_resume.getText().length());
        // The watcher is added after the cached text is set, so that load is not logged, while
        // text set later by the server load is.
        et_resume.addTextChangedListener(new editTextListener());
    }

    /**
     * Text watcher that only logs the text length before a change and the new text after it;
     * afterTextChanged does nothing.
     */
    public class editTextListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            Log.i(HHB,"beforeTextChanged---"+charSequence.length());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i(HHB,"输出为： "+s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Returns true only when both the user and its profile are non-null, and in that case it has
     * already put the profile into the EditText. False tells onCreate to fetch from the server.
     */
    private Boolean getResumeFromCache() {
        if (nurse == null) return false;//call getResumeFromNet
        if (nurse.getProfile() == null) return false;
        resume = nurse.getProfile().toString();
        et_resume.setText(resume);
        Log.i(HHB,"getResumeFromCache resume = "+resume);
        return true;
    }

    private void getResumeFromNet() {
        // The dialog is closed in onError or in onComplete, not in onNext.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The user type is turned into a string by concatenation because the fetch takes it as
        // text.
        loginServiceApi.fetchNurseInfo(SecurityUtils.getUserId(), "" + SecurityUtils.getUserType()).
            compose(RxSchedulers.<NurseInfoResponse>applySchedulers()).
            retryWhen(new RetryWithDelay(2L)).
            subscribe(new Observer<NurseInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NurseInfoResponse nurseInfoResponse) {
                        // Only a non-null reply with code 0 replaces nurse and the text. Any other
                        // reply leaves the current state as it was.
                        if (nurseInfoResponse != null && nurseInfoResponse.getCode() == 0) {
                            Log.d(TAG, "___________\n NurseInfoResponse:" + nurseInfoResponse.getMessage());
                            nurse = nurseInfoResponse.getData();
                            et_resume.setText(nurse.getProfile());
                        }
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
                }
            );
    }
    /**
     * Reached through the debounced listener that ResumeActivity_ViewBinding attaches to the
     * submit view.
     */
    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The check runs on the raw text, so text made only of spaces passes and is
                // uploaded.
                if(TextUtils.isEmpty(et_resume.getText())) {
                    ToastUtils.showToast(this,"请填写简介");
                    Log.i(HHB,"请填写简历");
                }else if(nurse == null){
                    Log.i(HHB,"no user loaded, skip submit");
                }else{
                    // The session copy gets the new text before the upload starts, so it holds the
                    // edit even if the upload later fails.
                    cacheResume();
                    updateResume();
                }
                break;
            default:
                break;
        }
    }

    private void cacheResume() {
        nurse.setProfile(et_resume.getText().toString());
        UserSessionManager.getInstance().setUser(nurse);
    }

    private void updateResume() {
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        Log.i(HHB,"update Nurse profile = "+nurse.getProfile() +"  begin upload" );
        String ts = SecurityUtils.getTimestamp();
        // The signature covers the user id and the same timestamp that is sent with the request.
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(),ts);
        mineApi.updateProfile(SecurityUtils.getUserId(),SecurityUtils.getUserType(),nurse.getProfile(),ts,sign)
            .compose(RxSchedulers.<BaseResponse>applySchedulers())
            .retryWhen(new RetryWithDelay(2L))
            .subscribe(new ErrorObserver<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // On code 0 this shows the server message, notifies ResumeUpdateEvent
                    // listeners and leaves the screen. Other codes keep the screen open.
                    if(baseResponse.getCode()==0) {
                        ResumeActivity.this.toast(baseResponse.getMessage());
                        Log.i(HHB,"run OnSuccess() ");
                        EventBus.getDefault().post(new ResumeUpdateEvent());
                        onBackPressed();
                    }
                    // The dialog closes here whatever the code, and again in onComplete when the
                    // stream ends.
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    // Lets ErrorObserver handle the error first, then closes the dialog and logs
                    // the message.
                    super.onError(e);
                    dialog.dismiss();
                    Log.i(HHB,"update failed error info : " +e.getMessage() );
                }

                @Override
                public void showError(String message) {
                    // Uses the application context, so the toast does not depend on this activity
                    // still being shown.
                    Toast.makeText(ResumeActivity.this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    dialog.dismiss();
                    Log.i(HHB,"update OnFinish() ");
                }
            });
    }

}
