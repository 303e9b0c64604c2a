/*
 * Runs the main screen: a five-tab bottom bar whose selection swaps fragments into the content
 * frame, with red-dot badges driven by presenter callbacks. onCreate binds views, asks the
 * presenter for an upgrade check, order-state counts and the SOS list, then builds the tab bar and
 * registers the push alias. The MainView callbacks (showRedDot, showRescueList, showUpgradeDialog,
 * showErrorMessage) feed the results back. Each onResume starts a 13-second RxTimer that calls
 * presenter.postRecords, and onDestroy cancels it. Bus events switch tabs, and a route click on an
 * SOS opens a bottom dialog whose buttons launch an installed map app with the coordinates stored
 * in lat and lon.
 */
package com.belrilix.app.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.events.SwitchToOrderTabEvent;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.data.model.UpgradeModel;
import com.belrilix.app.services.mvp.MainPresenter;
import com.belrilix.app.services.mvp.MvpActivity;
import com.belrilix.app.services.mvp.MainView;
import com.belrilix.app.services.rxjava.RxTimer;
import com.belrilix.app.services.events.OrderAssignedEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.ui.home.HomeFragment;
import com.belrilix.app.services.ui.mine.MineFragment;
import com.belrilix.app.services.ui.order.OrderFragment;
import com.belrilix.app.services.ui.rescue.RescueFragment;
import com.belrilix.app.services.ui.takeorder.TakeOrderFragment;
import com.belrilix.app.services.utils.BottomBar;
import com.belrilix.app.services.utils.BottomBarTab;
import com.belrilix.app.services.utils.OldUtils.RouteStartListener;
import com.belrilix.app.services.utils.SecurityUtils;
import com.belrilix.app.services.utils.FragmentSwitcher;
import com.belrilix.app.services.utils.MapAppUtils;
import com.belrilix.app.services.utils.ActivityStack;
import com.belrilix.app.services.utils.update.UpdateHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own MainView for the presenter, as the RouteStartListener for SOS route clicks,
 * and as the click listener for every button in the map-choice dialog.
 */
public class MainActivity extends MvpActivity<MainView, MainPresenter> implements MainView, RouteStartListener, View.OnClickListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    private static final int REQUEST_AUTH_IDCARD = 0x01;
    private static final int REQUEST_AUTH_QUALIFY = 0x02;

    /**
     * Tab positions. They must match the order in which initBottomBar adds the items, because the
     * positions the bar reports are compared against these values.
     */
    public static final int BOTTOMBAR_INDEX_HOME = 0;
    public static final int BOTTOMBAR_INDEX_TAKEORDER = 1;
    public static final int BOTTOMBAR_INDEX_ORDER = 2;
    public static final int BOTTOMBAR_INDEX_RESCUE = 3;
    public static final int BOTTOMBAR_INDEX_MINE = 4;
    /**
     * Its id is the container that every tab fragment is switched into.
     */
    @BindView(R.id.content)
    FrameLayout content;
    private BottomBar mBottomBar;
    /**
     * The fragment currently shown. It is passed to FragmentSwitcher as the outgoing fragment and
     * replaced by that call's return value.
     */
    private Fragment mCurrentFragment;
    /**
     * Each tab fragment is created on first selection and then reused, so a tab keeps one instance
     * for the activity's life.
     */
    private HomeFragment mHomeFragment;
    private TakeOrderFragment mTakeOrderFragment;
    private OrderFragment mOrderFragment;
    private RescueFragment mRescueFragment;
    private MineFragment mMineFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always warns instead of exiting.
     */
    private long exitTime = 0;
    /**
     * The logged-in user, cast to NurseModel. starUmengSDK reads its id for the push alias, so it
     * must be set before that call.
     */
    NurseModel nurseInfo;
    Unbinder unbinder;


    @Override
    public MainPresenter createPresenter () {
        // apiManager is inherited rather than declared here. The presenter receives the account,
        // order-list and rescue APIs from it.
        return new MainPresenter(apiManager.getAccountApi(), apiManager.getOrderListApi(), apiManager.getRescueApi());
    }

    @Override
    public void showErrorMessage (String e) {
        Toast.makeText(getApplicationContext(), e, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only turns badges on, never off; clearing happens in onTabSelected when the user opens the
     * tab.
     */
    @Override
    public void showRedDot (List<OrderListInfo> data) {
        // Each entry is checked on its own, so any one entry meeting a condition lights the dot,
        // and later entries cannot undo that.
        for (OrderListInfo orderListInfo : data) {
            // Nurses get the take-order dot for published, appointment or assigned orders.
            // Institutions get it for published or appointment only, because their assigned count
            // goes to the order tab instead.
            if (SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE) {
                if (orderListInfo.getPublished() > 0 || orderListInfo.getAppointment() > 0 || orderListInfo.getAssigned() > 0) {
                    mBottomBar.getItem(BOTTOMBAR_INDEX_TAKEORDER).setRedDotVisible(true);
                }
            } else if (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION) {
                if(orderListInfo.getPublished() > 0 || orderListInfo.getAppointment() > 0){
                    mBottomBar.getItem(BOTTOMBAR_INDEX_TAKEORDER).setRedDotVisible(true);
                }
            }

            // For institutions, each entry with assigned > 0 lights the order tab and posts one
            // OrderAssignedEvent. For example, two such entries post two events.
            if (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION) {
                if(orderListInfo.getAssigned() > 0) {
                    mBottomBar.getItem(BOTTOMBAR_INDEX_ORDER).setRedDotVisible(true);
                    EventBus.getDefault().post(new OrderAssignedEvent());
                }
            }

            // Working or not-yet-commented orders light the order tab for any user type. The
            // institution clause repeats the check above, so for institutions it sets the same dot
            // again.
            if (orderListInfo.getWorking() > 0 || orderListInfo.getNotcomment() > 0 || (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION && orderListInfo.getAssigned() > 0)) {
                mBottomBar.getItem(BOTTOMBAR_INDEX_ORDER).setRedDotVisible(true);
            }
        }
    }

    @Override
    public void showRescueList (List<SosModel> data) {
        // A null or empty list leaves the dot unchanged.
        if (data != null && data.size() > 0) {
            mBottomBar.getItem(BOTTOMBAR_INDEX_RESCUE).setRedDotVisible(true);
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Runs before the tab bar exists; the result comes back through showUpgradeDialog.
        checkPermissionAndUpgrade();
        // The bar must exist before showRedDot or showRescueList touch mBottomBar.
        initBottomBar();
        // The user type is sent as a string, for example "1" if getUserType returns 1. The last
        // argument is fixed at "0".
        presenter.getOrderStateData(SecurityUtils.getUserId(), SecurityUtils.getUserType() + "", "0");
        presenter.getSosList();
        initView();

        // Has to precede starUmengSDK, which calls nurseInfo.getId().
        nurseInfo = (NurseModel) UserSessionManager.getInstance().getUser();

        highApiEffects();
        starUmengSDK();

    }

    /**
     * Initializes the push SDK and registers the nurse id as an alias of type "belrilix"; the
     * callback only logs the outcome. nurseInfo must be non-null by now.
     */
    private void starUmengSDK () {
        BaseApplication.getApplication().initUmengSDK();
        UMConfigure.setLogEnabled(false);

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setAlias(nurseInfo.getId(), "belrilix", new UTrack.ICallBack() {
            @Override
            public void onMessage (boolean b, String s) {
                // The result is logged to both logcat and stdout; a failed alias is not retried.
                Log.i("AppDebug","setAlias ： "+b +" -> "+ s);
                System.out.println("setAlias ： "+b +" -> "+ s);
            }
        });
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Runs on every resume, so each return to the activity calls openVisit again.
        checkPermission();
    }

    public void openVisit () {
        // Fires every 13 000 ms (1000 * 13) and calls presenter.postRecords. The tick number
        // passed to the listener is ignored, and RxTimer.cancel in onDestroy stops the timer.
        RxTimer.interval(1000 * 13, new RxTimer.IntervalListener() {

            @Override
            public void onInterval (long number) {
                presenter.postRecords();
            }
        });
    }

    /**
     * Checks no permission; it only starts the record timer through openVisit.
     */
    private void checkPermission () {
        openVisit();
    }

    private void checkPermissionAndUpgrade () {
        // Asks PackageManager whether this package holds READ_PHONE_STATE. The result only picks
        // the boolean passed to presenter.checkUpgrade, and each branch also prints a marker line.
        PackageManager pm = getPackageManager();
        boolean permission = (
                PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                        "android.permission.READ_PHONE_STATE",
                        "com.belrilix.app.services"));
        if (permission) {
            presenter.checkUpgrade(true);
            System.out.println("xxxxxxVisit isxxxxxxo checkPermissionAndUpgrade__true____________________________");
        } else {
            presenter.checkUpgrade(false);
            System.out.println("xxxxxxVisit isxxxxxxo checkPermissionAndUpgrade false______________________________");
        }
    }


    @TargetApi(19)
    private void highApiEffects () {
        // Lets the decor view apply system-window insets, so content is padded clear of the system
        // bars.
        getWindow().getDecorView().setFitsSystemWindows(true);
    }

    @Override
    protected void onDestroy () {
        // Stops the interval started from onResume, then releases the ButterKnife bindings made in
        // onCreate.
        super.onDestroy();
        RxTimer.cancel();
        unbinder.unbind();
    }

    /**
     * 初始化底部菜单及控制事件
     */
    private void initBottomBar () {
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Items are added in the order the BOTTOMBAR_INDEX constants assume: home, take order,
        // order, rescue, mine.
        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.home_normal, "首页"))
                .addItem(new BottomBarTab(this, R.mipmap.takeorder_normal, "接单"))
                .addItem(new BottomBarTab(this, R.mipmap.receiveorder_normal, "订单"))
                .addItem(new BottomBarTab(this, R.mipmap.rescue_normal, "救护"))
                .addItem(new BottomBarTab(this, R.mipmap.mine_normal, "我的"));
        mBottomBar.setCurrentItem(BOTTOMBAR_INDEX_HOME);
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected (int position, int prePosition) {
                // Opening a tab clears its red dot, so a dot stays lit until that tab is visited.
                if (mBottomBar.getItem(position).isRedDotShowing()) {
                    mBottomBar.getItem(position).setRedDotVisible(false);
                }
                switch (position) {
                    case BOTTOMBAR_INDEX_HOME:
                        if (mHomeFragment == null) {
                            mHomeFragment = HomeFragment.getInstance();
                        }
                        // switchFragment returns the fragment now shown, and that becomes
                        // mCurrentFragment for the next switch.
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mHomeFragment, content.getId(), position, false);
                        break;
                    case BOTTOMBAR_INDEX_TAKEORDER:
                        if (mTakeOrderFragment == null) {
                            mTakeOrderFragment = TakeOrderFragment.getInstance();
                        }
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mTakeOrderFragment, content.getId(), position, false);
                        break;
                    case BOTTOMBAR_INDEX_ORDER:
                        if (mOrderFragment == null) {
                            mOrderFragment = OrderFragment.getInstance();
                        }
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mOrderFragment, content.getId(), position, false);
                        break;
                    case BOTTOMBAR_INDEX_RESCUE:
                        if (mRescueFragment == null) {
                            mRescueFragment = RescueFragment.getInstance();
                        }
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mRescueFragment, content.getId(), position, false);
                        break;
                    case BOTTOMBAR_INDEX_MINE:
                        if (mMineFragment == null) {
                            mMineFragment = MineFragment.getInstance();
                        }
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mMineFragment, content.getId(), position, false);
                        break;
                }
            }

            @Override
            public void onTabUnselected (int position) {
                // Only home has a branch here: leaving home switches to the home fragment again
                // and stores it as current. The other positions do nothing.
                switch (position) {
                    case BOTTOMBAR_INDEX_HOME:
                        if (mHomeFragment == null) {
                            mHomeFragment = HomeFragment.getInstance();
                        }
                        mCurrentFragment = FragmentSwitcher.switchFragment(mFragmentManager, mCurrentFragment, mHomeFragment, content.getId(), position, false);
                        break;
                    case BOTTOMBAR_INDEX_TAKEORDER:
                        break;
                    case BOTTOMBAR_INDEX_ORDER:
                        break;
                    case BOTTOMBAR_INDEX_RESCUE:
                        break;
                    case BOTTOMBAR_INDEX_MINE:
                        break;
                }
            }

            @Override
            public void onTabReselected (int position) {

            }
        });
    }

    private void initView () {

    }


    /**
     * Skips super, so neither fragment nor view state goes into outState. The lint warning about
     * the missing super call is suppressed for that reason.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState (Bundle outState) {
        // 不保存状态
    }




    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; REQUEST_AUTH_IDCARD and REQUEST_AUTH_QUALIFY are not compared here.
        Log.e("MainActivity", " onActivityResult  resultCode= " + resultCode +
                " requestCode=" + requestCode);
    }

    @Override
    public void closeRefreshing () {

    }

    @Override
    public void onBackPressed () {
        // A press more than 2000 ms after the last warning shows the toast and restarts the
        // window. A press within 2000 ms finishes every activity on ActivityStack. For example,
        // presses at 10 000 and 11 500 exit, while presses at 10 000 and 12 500 warn again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void showUpgradeDialog (UpgradeModel upgradeModel) {
        UpdateHelper.showUpdateDialog(this, upgradeModel);
    }

    @Override
    public void onEvent (Object event) {
        // The superclass handler runs first; the tab switches below follow.
        super.onEvent(event);

        if (event instanceof SwitchToOrderTabEvent){
            mBottomBar.setCurrentItem(BOTTOMBAR_INDEX_ORDER);
        }

        if (event instanceof TitleContentHolder) {
            TitleContentHolder event1 = (TitleContentHolder) event;
            String title = event1.getTitle();
            Log.e(TAG, " 2222 onEvent  title=" + title);
            // Titles match case-insensitively, and unknown titles are ignored. Each branch skips
            // setCurrentItem when the target tab is already current.
            if (title.equalsIgnoreCase("exchangeTab")) {
                if (mBottomBar.getCurrentItemPosition() != BOTTOMBAR_INDEX_MINE) {
                    mBottomBar.setCurrentItem(BOTTOMBAR_INDEX_MINE);
                }
            } else if (title.equalsIgnoreCase("pushEmergence")) {
                if (mBottomBar.getCurrentItemPosition() != BOTTOMBAR_INDEX_RESCUE) {
                    mBottomBar.setCurrentItem(BOTTOMBAR_INDEX_RESCUE);
                }
            } else if (title.equalsIgnoreCase("toOrder")) {
                if (mBottomBar.getCurrentItemPosition() != BOTTOMBAR_INDEX_ORDER) {
                    mBottomBar.setCurrentItem(BOTTOMBAR_INDEX_ORDER);
                }
            }
        }
    }


// 百度地图 导航
    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/direction?destination=";
    //高德导航
    private final String GAODE_MAP_NAVI_URI = "amapuri://route/plan/?";
    //谷歌导航
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";
    //腾讯地图导航
    private final String QQ_MAP_URL = "qqmap://map/routeplan";
    // 百度地图应用
    private final String BAIDU_MAP_APP = "com.baidu.BaiduMap";
    //高德地图应用
    private final String GAODE_MAP_APP = "com.autonavi.minimap";
    //google地图应用
    private final String GOOGLE_MAP_APP = "com.google.android.apps.maps";
    //腾讯地图应用
    private final String TENCENT_MAP_APP = "com.tencent.map";


    /**
     * Simple class names at which invokeFragmentManagerNoteStateNotSaved stops walking up the
     * superclass chain.
     */
    private String[] activityClassName = {"Activity", "FragmentActivity"};
    /**
     * Set by setDialog from the SOS geo string and read by onClick, so the map buttons always use
     * the most recent dialog's target.
     */
    private String lat ;
    private String lon;

    @Override
    public void onRouteStartClick (SosModel sos) {

        // Each route click builds a new bottom dialog for this SOS.
        setDialog(sos);
    }

    /**
     * 判断地图App是否已经安装
     *
     * @param packgeName 地图App对应的包名
     * @return true表示已经安装
     */
    public boolean isApplicationInstall (String packgeName) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, which
        // maps to false. Flag 0 asks for no extra info.
        try {
            getPackageManager().getPackageInfo(packgeName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图的导航
     *
     * @param destination 纬度,经度
     */
    private void goNaviByBaiDuMap (String destination) {
        Intent intent = new Intent();
        // The destination is appended unencoded; onClick passes "lat,lon".
        Uri uri = Uri.parse(BAIDU_MAP_NAVI_URI + destination);
        intent.setData(uri);
        this.startActivity(intent);
    }

    /**
     * 腾讯地图的导航
     *
     * @param endPoint 纬度，经度
     * @param appName  当前包名
     */
    private void goNaviByTencentMap (String endPoint, String appName) {
        // Plans a driving route from the current location to endPoint, with the given package
        // string as referer.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" + "&fromcoord="
                + "CurrentLocation&tocoord=" + endPoint + "&referer=" + appName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.startActivity(intent);
    }

    /**
     * 高德地图的导航
     */
    private void goNaviByGaoDeMap (String lat, String lon, String dev, String t) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Builds dlat, dlon, dev and t query parameters from the arguments as given. setPackage
        // limits the intent to the Gaode app package.
        Uri uri = Uri.parse(GAODE_MAP_NAVI_URI + "dlat=" + lat + "&dlon=" + lon + "&dev=" + dev + "&t=" + t);
        intent.setData(uri);
        intent.setPackage(GAODE_MAP_APP);
        this.startActivity(intent);
    }


    /**
     * geo is read as "lon,lat": "116.40,39.91" gives lon 116.40 and lat 39.91. A null or empty geo
     * gives 0 and 0 through TextUtils.isEmpty.
     */
    private void setDialog (SosModel sosModel) {
        // 经纬度字符串为空时使用 0
        if(!TextUtils.isEmpty(sosModel.getGeo())){
            String[] geo = sosModel.getGeo().split(",");
            lon = geo[0];
            lat = geo[1];
        }else {
            lon ="0";
            lat ="0";
        }

        //创建对话框对象
        dialog = new Dialog(this, R.style.BottomDialog);
        // Inflated without a parent, so the window attributes set below decide the dialog's size.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        //给layout中的按钮添加点击事件
        layout.findViewById(R.id.gaode).setOnClickListener(this);
        // Every button, including cancel and the no-map fallback, goes to this activity's onClick.
        layout.findViewById(R.id.tencent).setOnClickListener(this);
        layout.findViewById(R.id.baidu).setOnClickListener(this);

        layout.findViewById(R.id.btn_cancel).setOnClickListener(this);
        layout.findViewById(R.id.none).setOnClickListener(this);

        //判断 手机是否有地图 设置地图是否可见
        if(isApplicationInstall(GAODE_MAP_APP)){
            layout.findViewById(R.id.gaode).setVisibility(View.VISIBLE);
        }
        if(isApplicationInstall(BAIDU_MAP_APP)){
            layout.findViewById(R.id.baidu).setVisibility(View.VISIBLE);
        }
        if(isApplicationInstall(TENCENT_MAP_APP)){
            layout.findViewById(R.id.tencent).setVisibility(View.VISIBLE);
        }

        // The fallback button appears only when none of the three apps is installed. The package
        // manager is queried again here rather than reusing the results above.
        if(!isApplicationInstall(GAODE_MAP_APP)&& !isApplicationInstall(BAIDU_MAP_APP)&& !isApplicationInstall(TENCENT_MAP_APP)){
            layout.findViewById(R.id.none).setVisibility(View.VISIBLE);
            Log.e("AppDebug", "没找到地图");
        }

        //将layout添加到对话框
        dialog.setContentView(layout);
        //获得对话框的窗口对象
        Window window = dialog.getWindow();
        //设置窗口的位置
        window.setGravity(Gravity.BOTTOM);
        //获的窗口的属性
        WindowManager.LayoutParams params = window.getAttributes();
        //设置窗口的左右边距
        params.x = 0;
        //设置窗口的上下边距
        params.y = 0;
        //设置窗口的宽度 （宽度充满屏幕）
        params.width = getResources().getDisplayMetrics().widthPixels;

        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which then becomes the window height.
        layout.measure(0, 0);// 让根据大小进行自动适应
        params.height = layout.getMeasuredHeight();   //根据高度自动适应
        //设置窗口的透明度
        params.alpha = 9f;
        //将属性设置给窗口
        window.setAttributes(params);
        //显示对话框
        dialog.show();
    }

    /**
     * Holds the dialog from the latest setDialog; only the cancel button dismisses it.
     */
    Dialog dialog ;
    @Override
    public void onClick (View v) {
        // Baidu and Tencent get "lat,lon", while Gaode gets separate values plus fixed dev and t
        // strings. "none" falls back to MapAppUtils.openMap. Choosing a map leaves the dialog
        // open.
        switch (v.getId()) {
            case R.id.baidu:
                goNaviByBaiDuMap(lat + "," + lon);
                break;
            case R.id.tencent:
                goNaviByTencentMap(lat + "," + lon, "com.belrilix.app.Services");
                break;
            case R.id.gaode:
                goNaviByGaoDeMap(lat, lon, "1", "2");
                break;
            case R.id.none:
                MapAppUtils.openMap(MainActivity.this, "地图", null);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }


    /**
     * Cached after the first lookup, so later calls invoke noteStateNotSaved without reflection
     * searches.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;

    /**
     * Calls the fragment manager's noteStateNotSaved through reflection. It returns at once below
     * API 11, and any exception is swallowed, leaving the cache filled only as far as the lookup
     * got.
     */
    private void invokeFragmentManagerNoteStateNotSaved () {

        if (Build.VERSION.SDK_INT < 11) {
            return;
        }

        try {
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            Class cls = getClass();

            // The superclass is checked before its name is tested, so this activity's own class is
            // never matched.
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(cls.getSimpleName()) &&
                    !activityClassName[1].equals(cls.getSimpleName()));
            Field fragmentMgrField = prepareField(cls, "mFragments");

            if (null != fragmentMgrField) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr,
                        "noteStateNotSaved");

                if (null != noteStateNotSavedMethod) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }

            }

        } catch (Exception ex) {
        }

    }

    /**
     * Gets the named declared field of c and makes it accessible, so private framework state can
     * be read through it.
     */
    private Field prepareField (Class<?> c, String field) throws NoSuchFieldException {
        while (c != null) {
            try {
                Field e = c.getDeclaredField(field);
                e.setAccessible(true);
                return e;
            } finally {
                c = c.getSuperclass();
            }
        }

        throw new NoSuchFieldException();
    }

    /**
     * Searches the object's class and each superclass below Object for a declared method with this
     * name and parameter types. The first match wins, lookup failures are ignored, and null means
     * no match. With no parameterTypes it finds the no-argument overload.
     */
    private Method getDeclaredMethod (Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;

        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {

            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
            }
        }

        return null;
    }


    private void initBaidu () {
        //在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
    }


}
