/*
 * Loads services for a configurable kind, 20 by default, into a vertical RecyclerView, filtered by
 * the session user's province and city. onCreated installs a ServicesAdapter, and onViewCreated
 * then runs initData. initData calls initArea and subscribes to homeApi.fetchServices with
 * String.valueOf(kind) as the code. A reply with code 0 fills the adapter and clears isFirstLoad,
 * after which changes to kind no longer trigger a fetch. onDestroyView disposes the subscription
 * that onSubscribe stored.
 */
package com.belrilix.app.services.ui.home.services;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.ServicesResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYFragment;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HousekeepFragment extends YYFragment {

    @BindView(R.id.rv_services)
    RecyclerView recyclerView;

    private ServicesAdapter adapter;

    /**
     * Taken from onSubscribe, so onDestroyView can stop a pending reply from updating a list whose
     * view is gone.
     */
    private Disposable servicesDisposable;

    /**
     * Reset only by a reply with code 0, so a failed fetch is retried on the next view creation.
     */
    private Boolean isFirstLoad = true;


    public int getKind() {
        return kind;
    }

    /**
     * Has an effect only if it is called before initData next passes the isFirstLoad check. Once a
     * load has succeeded, a new kind is never sent.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Sent as text, so the default 20 goes out as "20".
     */
    int kind = 20;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.home_services_fragment;
    }

    @Override
    protected void onCreated(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ServicesAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        // Null when this view made no request, or when the handle was already released.
        if (servicesDisposable != null) {
            servicesDisposable.dispose();
            servicesDisposable = null;
        }
        super.onDestroyView();
    }

    NurseModel user;
    String area;


    private void initData() {
        if (!isFirstLoad) {
            return;
        }
        initArea();

        // The request combines the user's type, kind as a string, an empty fourth argument and
        // area. RetryWithDelay handles errors before onError sees them.
        homeApi.fetchServices(SecurityUtils.getUserId(), UserSessionManager.getInstance().getUser().getType(), String.valueOf(kind), "", area)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<ServicesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        servicesDisposable = d;
                    }

                    @Override
                    public void onNext(ServicesResponse response) {
                        // Any reply with a non-zero code is ignored, which keeps the previous list
                        // and leaves isFirstLoad set.
                        if (response.getCode() == 0) {
                            Log.d(TAG, "getServicesData:" + response.getMessage());
                            adapter.setList(response.getServices());
                            adapter.notifyDataSetChanged();
                            isFirstLoad = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getServicesData___error________"+e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getServicesData___complete________");
                    }
                });
    }

    /**
     * Joins province and city with a comma only when both are non-empty; for example, "P" and "C"
     * give "P,C". Otherwise area is "". The cast throws ClassCastException if the session user is
     * not a NurseModel.
     */
    private void initArea() {
        user = (NurseModel) UserSessionManager.getInstance().getUser();
        area = "";
        if (TextUtils.isEmpty(user.getCityName()) == false
                && TextUtils.isEmpty(user.getProvinceName()) == false) {
            area = user.getProvinceName() + "," + user.getCityName();
        }
    }

}
