/*
 * Lists the service items for a kind, three category levels and an optional organization in a
 * grid, fetched once from onCreate. loadSpData shows a loading dialog, requests the list for the
 * current user and city through RetryWithDelay(2L), and hands the services to showSpDatas.
 * showSpDatas refills the list that the adapter reads and notifies it. Tapping an item records a
 * visit and opens ServiceDetailAct with the item's URL, name and model. The subscription is kept
 * so onDestroy can dispose it.
 */
package com.belrilix.app.services.ui.serviceItem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.PsModel;
import com.belrilix.app.services.data.response.ServicesListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.LoadingDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemListActivity extends YYActivity  {
    public static final String KEY_KIND = "kind";
    public static final String KEY_CATEGORY_ONE = "CategoryOne";
    public static final String KEY_CATEGORY_TWO = "CategoryTwo";
    public static final String KEY_CATEGORY_THREE = "CategoryThree";
    public static final String KEY_ORG_ID = "orgId";
    public static final String KEY_NAV_TITLE = "navTitle";

    @BindView(R.id.gv_item)
    GridView gv_item;
    @BindView(R.id.toolbar)
    Toolbar tb_Nav;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private ServiceItemGridItemAdapter spItemAdapter;
    /**
     * The adapter holds this same object, so it is refilled in place and never reassigned.
     */
    private List<PsModel> allSpDatas = new ArrayList<PsModel>();
    /**
     * Set in onSubscribe, and stays null if no request was ever subscribed.
     */
    private Disposable spDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_item_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before the grid inflates any SimpleDraweeView cards.
        Fresco.initialize(this);

        Intent intent = getIntent();
        // Missing numeric extras default to 0, and a missing orgId stays null and is passed on as
        // null.
        int kind=intent.getIntExtra(KEY_KIND,0);
        int cate1=intent.getIntExtra(KEY_CATEGORY_ONE,0);
        int cate2=intent.getIntExtra(KEY_CATEGORY_TWO,0);
        int cate3=intent.getIntExtra(KEY_CATEGORY_THREE,0);
        String orgId=intent.getStringExtra(KEY_ORG_ID);
        String navTitle=intent.getStringExtra(KEY_NAV_TITLE);

        if(!TextUtils.isEmpty(navTitle)){
            tb_Nav.setTitle(navTitle);
        }

        // initView runs before loadData so the adapter already exists when a response is
        // delivered.
        initView();
        loadData(kind,cate1,cate2,cate3,orgId);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops callbacks that would otherwise touch the dialog and views of a destroyed
        // activity.
        if (spDisposable != null) {
            spDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected String getToolBarTitle() {
        return "服务项目";
    }

    private void initView(){
        spItemAdapter = new ServiceItemGridItemAdapter(this, allSpDatas);
        gv_item.setAdapter(spItemAdapter);
        gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allSpDatas directly, the same list the adapter shows.
                PsModel sp = allSpDatas.get(position);
                Log.e(TAG, " spItemClick=" + sp.getName());
                // The visit is recorded under the item id as a string before the detail screen
                // opens.
                VisitRecordManager.getInstance().addVisit(Integer.toString(sp.getId()), 21, sp.getName(), ServiceItemListActivity.this);

                Intent i = new Intent(ServiceItemListActivity.this, ServiceDetailAct.class);
                i.putExtra(ServiceDetailAct.KEY_URL, sp.getUrl());
                i.putExtra(ServiceDetailAct.KEY_TITLE_NAME, sp.getName());
                i.putExtra(ServiceDetailAct.KEY_ITEM_MODEL,sp);
                startActivity(i);
            }
        });
    }

    private void loadData(int kind,int cate1,int cate2,int cate3,String orgId){
        // 项目
        loadSpData(kind,cate1,cate2,cate3,orgId);
    }

    private void loadSpData(final int kind, final int cate1, final int cate2, final int cate3, final String orgId) {
        Log.e(TAG, " loadSpData => kind="+kind+",orgId="+orgId+",cate1="+cate1+",cate2="+cate2+",cate3="+cate3);
        String area = CitySessionManager.getInstance().describeCity(true);
        final LoadingDialog dialog=new LoadingDialog(this);
        dialog.show();
        apiManager.getServiceCatalogApi().fetchServiceList(ApiManager.getCurrentUserId(), ApiManager.getCurrentUserType(), kind,cate1,cate2,cate3,area,orgId,"")
                .compose(RxSchedulers.<ServicesListResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<ServicesListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        spDisposable = d;
                    }

                    @Override
                    public void onNext( ServicesListResponse response) {
                        // The dialog is closed on success here and on failure in onError.
                        dialog.dismiss();
                        // A null response leaves the current list and grid unchanged.
                        if (response != null) {
                            showSpDatas(response.getServices());
                        }
                    }

                    @Override
                    public void onError( Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getServiceProjects___error________" + e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void showError(String m) {
                        // Failures are reported to the user as a short toast.
                        Toast.makeText(getApplicationContext(), m, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getServiceProjects___complete________");
                    }
                });
    }

    private void showSpDatas(List<PsModel> spDatas){
        for (int i = 0; i < spDatas.size(); i++) {
            Log.e(TAG, " spDatas=" + String.valueOf(spDatas.get(i)));
        }

        // An empty result shows the empty-state text, and the grid is still cleared and refreshed
        // below.
        if(spDatas.size()<=0){
            tv_empty.setVisibility(View.VISIBLE);
        }

        // Clearing before addAll replaces the old items rather than appending to them.
        allSpDatas.clear();
        allSpDatas.addAll(spDatas);
        spItemAdapter.notifyDataSetChanged();
    }
}
