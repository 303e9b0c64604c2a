/*
 * Lists the rescue scene pictures of one SOS record in a vertical RecyclerView with dividers. A
 * SosModel passed in the Intent is shown directly; otherwise the id in KEY_SOS_ID is fetched
 * through RescueApi, and the returned model fills a new RescueDetailAdapter. A loading dialog
 * covers the fetch and closes on completion or error. The subscription saved in onSubscribe is
 * disposed in onDestroy, so a late response does not touch a destroyed activity.
 */
package com.belrilix.app.services.ui.rescue;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.RescueApi;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.data.response.RescueDetailResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.DividerItemDecoration;
import com.belrilix.app.services.utils.LoadingDialog;

import io.reactivex.disposables.Disposable;

public class RescueDetailActivity extends YYActivity {

    /**
     * KEY_SOS_MODEL takes priority; KEY_SOS_ID is read only when no model was passed.
     */
    public static final String KEY_SOS_MODEL = "sos_model";
    public static final String KEY_SOS_ID = "sos_id";


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ApiManager apiManager;
    private RescueApi rescueApi;

    private SosModel sosModel;

    /**
     * Subscription of the detail request, set in onSubscribe and disposed in onDestroy if it is
     * still active.
     */
    private Disposable disposable;

    @Override
    protected String getToolBarTitle() {
        return "救护现场图片";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rescue_detail_activity;
    }

    /**
     * Set in onCreate: false when a model came with the Intent, true otherwise, even when the id
     * is empty.
     */
    private boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiManager = new ApiManager(this);
        rescueApi = apiManager.getRescueApi();

        sosModel = (SosModel) getIntent().getSerializableExtra(KEY_SOS_MODEL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's vertical orientation, so a line is drawn
        // between stacked images.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,layoutManager.getOrientation()));

        if(sosModel != null){
            RescueDetailAdapter adapter = new RescueDetailAdapter(this);
            adapter.setItems(sosModel.getAttrs());
            recyclerView.setAdapter(adapter);

            isFromNotification = false;
        }else{
            String sosId = getIntent().getStringExtra(KEY_SOS_ID);
            // An empty id starts no request, leaving the list without an adapter.
            if(!TextUtils.isEmpty(sosId)){
                getSosDetail(sosId);
            }
            isFromNotification = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void getSosDetail(String id){
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // Errors pass through RetryWithDelay(2L) before reaching the observer, so onError, and
        // with it the dialog dismissal, comes only after retrying gives up.
        rescueApi.fetchRescueDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<RescueDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(RescueDetailResponse response) {
                        // A null response or null data leaves the list unchanged; the dialog still
                        // closes in onComplete.
                        if(response != null && response.getData() != null){
                            sosModel = response.getData();

                            RescueDetailAdapter adapter = new RescueDetailAdapter(RescueDetailActivity.this);
                            adapter.setItems(sosModel.getAttrs());
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent's error handling runs first, and the dialog is closed here
                        // because onComplete never follows an error.
                        super.onError(e);
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String m) {
                        RescueDetailActivity.this.toast(m);
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }
}
