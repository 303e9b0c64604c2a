/*
 * Shows the full headline list in a swipe-to-refresh RecyclerView and opens each item either as a
 * web page or as a title dialog. onCreate builds the API client and adapter, wires the listeners
 * and layout, then calls onRefresh. onRefresh starts the spinner and calls getHeadLineData for the
 * first 20 items. A response with code 0 replaces the adapter items, and the spinner stops on
 * completion or when an error message is shown. Subscriptions gather in disposables and are
 * cleared in onDestroy.
 */
package com.belrilix.app.services.ui.home.headline;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.HeadLineApi;
import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.HeadLineResponse;
import com.belrilix.app.services.rxjava.RetryOnError;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.AcRecyclerAdapter;
import com.belrilix.app.services.utils.DividerItemDecoration;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The activity serves as both the adapter's item click listener and the swipe refresh listener.
 */
public class HeadLineMoreActivity extends YYActivity implements AcRecyclerAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
    ApiManager apiManager;
    HeadLineApi headLineServiceApi;
    HeadMoreAdapter adapter;
    @BindView(R.id.rv_headline_more)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sl_headline_more)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds every request subscription until onDestroy clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.home_headline_more_activity;
    }

    @Override
    protected String getToolBarTitle()
    {
        return "医养动态";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiManager = new ApiManager(this);
        headLineServiceApi = apiManager.getHeadLineApi();
        adapter = new HeadMoreAdapter(this);
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales in as it appears and moves from -20 px to 100 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));
        recyclerView.setAdapter(adapter);

        // The first load starts at once, so the list fills without a swipe.
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int i) {
        Log.d("DebugTag", "onClick i is "+i);
        Intent intent = new Intent(this, AdWebActivity.class);
        intent.putExtra("title", "医养动态");
        intent.putExtra("url", adapter.getItems().get(i).getUrl());
        // 这几种类型只弹出标题，不打开网页
        if( adapter.getItems().get(i).getUrlType().equals("2") || adapter.getItems().get(i).getUrlType().equals("0")
                || adapter.getItems().get(i).getUrlType().equals("4") ){
            new MaterialDialog.Builder(this).content(adapter.getItems().get(i).getTitle()).show();
        } else {
            this.startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Every refresh asks again for items 0 to 19.
        this.getHeadLineData(0, 20);
    }

    public void getHeadLineData(int index, final  int count) {
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        // strCity is "province,city" only when both names are non-empty; otherwise it stays empty.
        String strCity = "";
        if(!TextUtils.isEmpty(user.getProvinceName()) && !TextUtils.isEmpty(user.getCityName())) {
            strCity = user.getProvinceName() + "," + user.getCityName();
        }
        // orderKnd is 4 for institution users, 2 for nurse users and 0 for any other type.
        int orderKnd = 0;
        if(SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION) {
            orderKnd = 4;
        } else if(SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE)
            orderKnd = 2;
        headLineServiceApi.fetchHeadLines(SecurityUtils.getUserId(), SecurityUtils.getUserType(),
                index, count, orderKnd, strCity)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryOnError(2))
                .subscribe(new ErrorObserver<HeadLineResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(HeadLineResponse resp) {
                        // Only code 0 changes the list; any other code leaves the current items on
                        // screen.
                        if(resp.getCode() == 0) {
                            Log.d(TAG, "___________\n headLineResponse:"+resp.getData());
                            adapter.setItems(resp.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The spinner is not stopped here; only showError and onComplete stop it.
                        super.onError(throwable);
                        Log.d(TAG, "___error________" + throwable.getMessage());
                    }

                    @Override
                    public void showError(String errorMsg) {
                        closeSwipeRefresh();
                        Toast.makeText(HeadLineMoreActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        closeSwipeRefresh();
                        Log.d(TAG, "___complete________");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // clear disposes pending requests, so their callbacks no longer reach the views of this
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    void closeSwipeRefresh() {
        // The spinner is stopped only when it is running, so repeated calls do nothing extra.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
