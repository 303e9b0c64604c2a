/*
 * Secondary screen that shows one nav grid configured by intent extras: title, position code, rows
 * and columns. The banner is hidden, and NavAreaManager is attached to the grid. Loading requests
 * the items for the position code, and pull-to-refresh repeats that request. NavAreaManager
 * reports back through ApiResultCallback: the finish result for requestNavItemsKey stops the
 * refresh indicator, and the success result calls renderNavArea.
 */
package com.belrilix.app.services.ui.navArea;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.github.gzuliyujiang.hgv.HorizontalGridView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.ui.helper.ApiResultCallback;
import com.belrilix.app.services.ui.helper.EmptyHelper;
import com.zhouwei.mzbanner.MZBannerView;

public class NavAreaNextActivity extends YYActivity implements SwipeRefreshLayout.OnRefreshListener, ApiResultCallback {
    /**
     * Extra names that callers must use when starting this screen. Rows and columns are read as
     * ints, the rest as strings.
     */
    public static final String KEY_HOME_BANNER_POS_CODE = "HomeBannerPosCode";
    public static final String KEY_NAV_AREA_POS_CODE = "NavAreaPosCode";
    public static final String KEY_NAV_AREA_ROWS = "NavAreaRows";
    public static final String KEY_NAV_AREA_COLUMNS = "mNavAreaColumns";
    public static final String KEY_TITLE = "Title";

    @BindView(R.id.bv_home)
    MZBannerView bv_Banner;

    @BindView(R.id.sl_home)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.main_nav_area)
    HorizontalGridView navGridView;

    private NavAreaManager navItemHelper = new NavAreaManager();
    private EmptyHelper adHelper = new EmptyHelper();


    /**
     * onCreate overwrites these defaults. getStringExtra gives null for a missing extra, so both
     * codes and the title can be null at runtime.
     */
    private String mHomeBannerPosCode = "";
    private String mNavAreaPosCode = "";
    private int mNavAreaRows = 1;
    private int mNavAreaColumns = 4;
    private String mTitle = "";


    @Override
    protected int getLayoutId() {
        return R.layout.act_nav_area;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        this.mTitle = this.getIntent().getStringExtra(KEY_TITLE);
        setToolBarTitle(this.mTitle);

        this.mHomeBannerPosCode = this.getIntent().getStringExtra(KEY_HOME_BANNER_POS_CODE);
        this.mNavAreaPosCode = this.getIntent().getStringExtra(KEY_NAV_AREA_POS_CODE);
        // A missing rows or columns extra falls back to a 1-by-4 grid.
        this.mNavAreaRows = this.getIntent().getIntExtra(KEY_NAV_AREA_ROWS, 1);
        this.mNavAreaColumns = this.getIntent().getIntExtra(KEY_NAV_AREA_COLUMNS, 4);

        setToolBarTitle(getToolBarTitle());
        initView();

        loadData();
    }


    @Override
    protected String getToolBarTitle() {
        return this.mTitle;
    }

    /**
     * 隐藏Banner，初始化下拉刷新和导航区域
     */
    private void initView() {
        //隐藏banner区域的控件
        bv_Banner.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(this);
        // With scale set to true, the spinner starts 20 px above the top and settles 100 px down.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        initNavArea();

    }

    /**
     * 初始化导航区域
     */
    private void initNavArea() {
        ApiManager apiManager = new ApiManager(this);
        // The grid gets its size from the extras, and the last argument is passed as null.
        navItemHelper.setup(this, navGridView, mNavAreaRows, mNavAreaColumns, apiManager, null);
    }

    private void loadData() {

        getNavItems();
    }

    private void addVisiteRecord(String visitCode, int visitType, String appName, boolean forceToRefresh) {
        VisitRecordManager.getInstance().addVisit(visitCode, visitType, appName, this);
    }


    private void getNavItems() {
        // With a null or empty code no request is sent, so the refresh indicator is closed here
        // instead of through that request's finish callback.
        if (!TextUtils.isEmpty(mNavAreaPosCode)) {
            this.navItemHelper.loadNavItems(mNavAreaPosCode, true, this);
        } else {
            Log.e(TAG, "导航区的位置编码为空，无法获取金刚区数据.");
            closeRefreshing();
        }
    }


    @Override
    public void onApiFinishResult(String apiName) {
        // Results for any other API name are ignored, and the name is matched without regard to
        // case.
        if (apiName.equalsIgnoreCase(NavAreaManager.requestNavItemsKey)) {
            closeRefreshing();
        }
    }

    @Override
    public void onApiSuccessResult(String apiName) {
        if (apiName.equalsIgnoreCase(NavAreaManager.requestNavItemsKey)) {
            renderNavArea();
        }
    }

    private void renderNavArea() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // Setting the indicator on here makes closeRefreshing's isRefreshing check pass once the
        // request finishes.
        swipeRefreshLayout.setRefreshing(true);
        // 下拉刷新操作
        loadData();
    }


    /**
     * Acts only while the indicator is showing, so calling it again or on first load does nothing.
     */
    private void closeRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
