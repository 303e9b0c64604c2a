/*
 * Builds the home screen as one vertical RecyclerView whose MultiTypeAdapter holds six fixed
 * slots: ad banner, headlines, nav area, dynamic orders, news and comment walls. onViewCreated
 * binds the views, asks for fine location permission, fills every slot with a placeholder, handles
 * the login status and then calls onRefresh. onRefresh starts the spinner and asks the presenter
 * for each section from a background thread, and the HomeView show* callbacks later replace the
 * matching slot. The shared items list and the ITEMS_POS_* indexes tie these together, so the
 * order of items.add in onViewCreated must match those constants.
 */
package com.belrilix.app.services.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.BaseApplication;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.CitySessionManager;
import com.belrilix.app.services.cache.LocationNotifier;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.AdvCache;
import com.belrilix.app.services.data.model.CommentsModel;
import com.belrilix.app.services.data.model.DynOrderModel;
import com.belrilix.app.services.data.model.HeadlineModel;
import com.belrilix.app.services.data.model.NavItemModel;
import com.belrilix.app.services.data.model.NewsModel;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.response.AdvResponse;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.rxjava.RxTimer;
import com.belrilix.app.services.ui.helper.CityHelper;
import com.belrilix.app.services.ui.home.comments.Walls;
import com.belrilix.app.services.ui.home.comments.WallsViewBinder;
import com.belrilix.app.services.ui.home.dynorder.DynOrder;
import com.belrilix.app.services.ui.home.dynorder.DynOrderViewBinder;
import com.belrilix.app.services.ui.home.headline.HeadLineViewBinder;
import com.belrilix.app.services.ui.home.headline.HeaderAdvData;
import com.belrilix.app.services.ui.home.headline.HeaderViewBinder;
import com.belrilix.app.services.ui.home.headline.HeadlineData;
import com.belrilix.app.services.ui.home.news.News;
import com.belrilix.app.services.ui.home.news.NewsViewBinder;
import com.belrilix.app.services.ui.navArea.NavAreaData;
import com.belrilix.app.services.ui.navArea.NavAreaViewBinder;
import com.belrilix.app.services.utils.LoadMoreDelegate;
import com.belrilix.app.services.utils.OldUtils.AuthDialog;
import com.belrilix.app.services.utils.OldUtils.CacheUtils;
import com.belrilix.app.services.utils.WelcomeDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 首页
 */

public class HomeFragment extends MvpFragment<HomeView, HomePresenter>
        implements HomeView, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreDelegate.LoadMoreSubject, LocationNotifier {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Filled by ButterKnife in onViewCreated and set back to null when onDestroyView unbinds.
     */
    @BindView(R.id.sl_home)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_home)
    RecyclerView recyclerView;
    /**
     * Maps each slot's item class to its view binder; the registrations in onViewCreated must
     * cover every class that is put into items.
     */
    MultiTypeAdapter adapter;
    /**
     * Kept as a field because showNewsData and showAdvData both change this same object: one sets
     * the news list and the other sets the article ads, so neither overwrites the other.
     */
    News news;

    /**
     * Attached to recyclerView in onViewCreated and calls back through the LoadMoreSubject methods
     * of this class.
     */
    private LoadMoreDelegate loadMoreDelegate;

    Unbinder unbinder;

    //记录首页item
    private Items items;
    //首页数据集
    private static int ITEMS_POS_ADV = 0;
    /**
     * Each index is the position of one items.add in onViewCreated; for example, HeadlineData is
     * the second add, so it sits at index 1.
     */
    private static int ITEMS_POS_HEADLINE = 1;
    private static int ITEMS_POS_NAV_AREA = 2;
    private static int ITEMS_POS_DYNORDER = 3;
    private static int ITEMS_POS_NEWS = 4;
    private static int ITEMS_POS_WALLS = 5;

    public static HomeFragment getInstance() {

        return new HomeFragment();
    }

    @Override
    public HomePresenter createPresenter() {
        // The presenter gets the fragment context and the apiManager inherited from MvpFragment.
        return new HomePresenter(getContext(), apiManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied against
        // the container.
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the lines below use swipeRefreshLayout and
        // recyclerView.
        unbinder = ButterKnife.bind(this, view);

        loadMoreDelegate = new LoadMoreDelegate(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner scales in and moves from -20 px to 100 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The tip texts go to PermissionsUtil together with the request, for it to show when it
        // asks the user.
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("护理助手", "需要获取定位权限确定服务城市,是否允许", "拒绝", "打开权限");
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void permissionGranted(String[] permission) {
                // The location SDK is set up only after the permission is granted and before
                // location starts; this fragment is passed as the LocationNotifier, so the result
                // comes back in onLocationSuccess or onLocationFail.
                BaseApplication.getApplication().initBaiduSDK();
                //定位结果通知
                LocationService.getInstance(getContext()).startLocation(HomeFragment.this);
            }

            // A denial takes the same path as a failed fix, showing the locate-fail dialog for the
            // current session city.
            @Override
            public void permissionDenied(String[] permission) {
                //定位失败(拒绝定位权限)
                onLocationFail();
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, true, tip);

        // Headline placeholder with an empty list and firstLoad set to true; showHeadLineData
        // later swaps it for one with firstLoad false.
        List<HeadlineModel> HeadlineModels = new ArrayList<>();
        HeadlineData HeadLine = new HeadlineData();
        HeadLine.setHeadlineList(HeadlineModels);
        HeadLine.setFirstLoad(true);

        items = new Items();
        adapter = new MultiTypeAdapter();
        adapter.register(HeaderAdvData.class, new HeaderViewBinder());
        adapter.register(HeadlineData.class, new HeadLineViewBinder());
        adapter.register(NavAreaData.class, new NavAreaViewBinder(presenter.getNewsHelper()));
        adapter.register(DynOrder.class, new DynOrderViewBinder(new DynOrder()));
        adapter.register(News.class, new NewsViewBinder());
        adapter.register(Walls.class, new WallsViewBinder(new Walls()));

        // From here on, the order of the adds fixes the slot indexes used by every show* method.
        items.add(new HeaderAdvData());
        items.add(HeadLine);
        items.add(new NavAreaData());
        items.add(new DynOrder());
        news = new News();
        items.add(news);
        items.add(new Walls());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        loadMoreDelegate.attachToRecyclerView(recyclerView);

        // The session user is cast to NurseModel and used for both the city switch and the
        // login-status check.
        NurseModel servicer = (NurseModel) UserSessionManager.getInstance().getUser();

        //城市切换
        presenter.saveCityOfSevicer(servicer);

        //首次登录弹出对话框
        if (servicer.getLoginStatus() == 1) {
            // Status 1 shows the welcome dialog. User data is fetched only after the dialog button
            // is pressed.
            checkFirstIn();
        } else {
            // Any other status fetches user data at once.
            presenter.getUserData(true);
        }
        //启动时第一次获取数据
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Reads the login status again from the session; status 2 returns without a dialog, and any
     * other status shows the WelcomeDialog.
     */
    private void checkFirstIn() {
        NurseModel user = (NurseModel) UserSessionManager.getInstance().getUser();
        int status = user.getLoginStatus();
        if (status == 2) {
            return;
        }
        WelcomeDialog dialog = new WelcomeDialog(getActivity(), status);
        Log.i(TAG, " UserMainActivity loginStatus is " + status);
        // Touching outside does not close the dialog, so the user has to press its button, which
        // is what triggers the data fetch.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.setOnDialogClickListener(new WelcomeDialog.OnDialogClickListener() {

            @Override
            public void onClick2() {
                // With status 1, which is the value onViewCreated calls this for, the button
                // dismisses the dialog and then runs getUserData(true).
                if (status == 0 || status == 1) {
                    dialog.dismiss();
                    presenter.getUserData(true);
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showHeadLineData(List<HeadlineModel> HeadlineModels) {
        Log.e(TAG, "showHeadLineData: " + HeadlineModels.toString());

        // The size check skips the update when items is empty.
        if (items.size() > 0) {
            HeadlineData HeadLine = new HeadlineData();
            HeadLine.setFirstLoad(false);
            HeadLine.setHeadlineList(HeadlineModels);
            // The whole slot object is replaced, and notifyItemChanged redraws only that one row.
            items.set(ITEMS_POS_HEADLINE, HeadLine);
            adapter.setItems(items);
            adapter.notifyItemChanged(ITEMS_POS_HEADLINE);
        }
    }


    @Override
    public void showDynOrderData(List<DynOrderModel> dynOrderModels) {
        Log.e(TAG, "showNewsData====showNewsData=====" + dynOrderModels.size());

        // A new DynOrder replaces the placeholder at slot 3, carrying the fetched models.
        DynOrder dynOrder = new DynOrder();
        dynOrder.setOrderModels(dynOrderModels);
        items.set(ITEMS_POS_DYNORDER, dynOrder);
        adapter.setItems(items);
        adapter.notifyItemChanged(ITEMS_POS_DYNORDER);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled through RxTimer's static method before the fragment is torn down.
        RxTimer.cancel();
        Log.d(TAG, "runDynOrder====cancel=====");
        super.onDestroy();
    }

    @Override
    public void showNewsData(List<NewsModel> newsModels) {
        Log.e(TAG, "showNewsData====showNewsData=====" + newsModels.size());

        // The shared News object is changed in place, so article ads already set by showAdvData
        // stay in it.
        news.setNewsModels(newsModels);
        items.set(ITEMS_POS_NEWS, news);
        adapter.setItems(items);
        adapter.notifyItemChanged(ITEMS_POS_NEWS);
    }

    @Override
    public void showWallsData(List<CommentsModel> data) {
        Log.e(TAG, "showWallsData====showWallsData=====" + data.size());
        // A new Walls object carrying the comments replaces slot 5.
        Walls walls = new Walls();
        walls.setCommentModels(data);
        items.set(ITEMS_POS_WALLS, walls);
        adapter.setItems(items);
        adapter.notifyItemChanged(ITEMS_POS_WALLS);
    }

    @Override
    public void showAdvData(List<AdvResponse.DataBean> data) {
        Log.e(TAG, "showAdvData====showAdvData=====" + data.size());

        // Sorts the ads by position code: home banners for either service or org go to the header
        // slot, article banners go into news, and welcome ads only act on the cache; all other
        // codes are dropped.
        HeaderAdvData header = new HeaderAdvData();
        List<AdvResponse.DataBean> bannerList = new ArrayList<AdvResponse.DataBean>();
        List<AdvResponse.DataBean> newsAdvList = new ArrayList<AdvResponse.DataBean>();
        for (AdvResponse.DataBean bean : data) {
            Log.e("Advertisement", "name=" + bean.getName() + " |poscode=" + bean.getPosCode() + " |time" + System.currentTimeMillis() + "::" + bean.getEndTime());

            if (bean.getPosCode().equalsIgnoreCase("service.home.banner") || bean.getPosCode().equalsIgnoreCase("org.home.banner")) {
                bannerList.add(bean);
            } else if (bean.getPosCode().equalsIgnoreCase("service.welcome") || bean.getPosCode().equalsIgnoreCase("org.welcome")) {
                if (CacheUtils.readObject(getContext(), "advPicAddress") != null) {
                    AdvCache cache = (AdvCache) CacheUtils.readObject(getContext(), "advPicAddress");
                    // If the cached welcome ad has utime 100 and the fetched one has 200, the
                    // cache entry is removed; an equal or older utime keeps it.
                    if (cache.getDataBean().getUtime() < bean.getUtime()) {
                        CacheUtils.remove(getContext(), "advPicAddress");
                    }
                }
            } else if (bean.getPosCode().equalsIgnoreCase("service.article.banner")) {
                newsAdvList.add(bean);
            }
        }
        header.setAdvList(bannerList);
        items.set(ITEMS_POS_ADV, header);

        news.setAdvList(newsAdvList);
        items.set(ITEMS_POS_NEWS, news);
        adapter.setItems(items);
        // A full refresh is used because both slot 0 and slot 4 changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNavItemData(List<NavItemModel> navItems) {
        Log.e(TAG, "showNavItemData====showNavItemData=====" + navItems.size());
        // A new NavAreaData carrying the nav items replaces slot 2.
        NavAreaData navArea = new NavAreaData();
        navArea.setNavItems(navItems);
        items.set(ITEMS_POS_NAV_AREA, navArea);
        adapter.setItems(items);
        adapter.notifyItemChanged(ITEMS_POS_NAV_AREA);
    }


    @Override
    public void showAuthDialog(NurseModel nurseModel) {
        // Builds the identity-check dialog for the given nurse and shows it at once.
        AuthDialog dialog = new AuthDialog(getActivity(), nurseModel);
        dialog.setTitle("为加强服务人员的身份认证信息,需要提交您本人正面头像和身份证信息进行审核，并进行职业资格认证");
        dialog.setContent("身份认证和执业资格认证不通过将影响到接单");

        dialog.show();
    }

    @Override
    public void showLoading(boolean isShowing) {
    }

    public void showContent() {
    }

    @Override
    public void showMessage(String msg, int type) {

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void onRefresh() {
        // The spinner is shown first, and the config request is made on the calling thread before
        // the other requests.
        swipeRefreshLayout.setRefreshing(true);
        presenter.getParaConfigData();

        // The section requests run on a new thread, and the spinner is stopped once they have all
        // returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("AChilde", "HomeFragment onRefresh run!!!");
                presenter.getNavAreaData();
                presenter.getAdvList();
                presenter.getHeadLineData(0, 20);
                presenter.getDynOrderData(0, 30);
                presenter.getNewsData(0, 15);
                presenter.getWallData(0, 5);
                final Activity activity = getActivity();
                // A null activity means the fragment is detached, so nothing is posted and the
                // spinner is left as it is.
                if (activity == null) {
                    return;
                }
                // closeRefreshing touches a view, so it is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeRefreshing();
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void closeRefreshing() {
        // The guard makes a call while already stopped, or after the views are unbound, do nothing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // A TitleContentHolder event titled "Refresh" resets the ad slot to an empty HeaderAdvData
        // and redraws the whole list; any other event only goes to the superclass.
        if (event instanceof TitleContentHolder) {
            TitleContentHolder e = (TitleContentHolder) event;
            //首页广告
            if (e.getTitle().equals("Refresh")) {
                HeaderAdvData header = new HeaderAdvData();
                items.set(ITEMS_POS_ADV, header);

                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLocationSuccess() {
        //定位成功,存储城市部分
        presenter.initCityLocation();
        // initCityLocation runs before this read; the session city name is then passed with 3 to
        // CityHelper.loadCityList.
        String locatingCityName = CitySessionManager.getInstance().getCity().getCityName();
        CityHelper.loadCityList(3, locatingCityName, getActivity());
    }

    @Override
    public void onLocationFail() {
        // Used both for a failed fix and for a denied permission; the dialog shows the city
        // already stored in the session.
        String locatingCityName = CitySessionManager.getInstance().getCity().getCityName();
        CityHelper.showLocateFailDialog(getActivity(), locatingCityName);
    }


}
