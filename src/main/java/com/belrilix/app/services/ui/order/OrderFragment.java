/*
 * Shows an order screen: a toolbar, a tab strip over a ViewPager of order panels, and a stat bar
 * with total, today and tomorrow counts. Each tab gets a custom view, and the labels, icons and
 * tab count depend on whether the user type is 4. freshRedDot asks OrderPresenter to fetch counts.
 * The presenter answers through showHandleInfo, which toggles red dots on some tabs and then fills
 * the stat bar for the selected tab from the presenter's cached list. Fetches run on start, after
 * a pay or evaluate success extra, and on event bus events, and some events switch tabs or open
 * the web stat report.
 */
package com.belrilix.app.services.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.events.RefreshRedDotEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.ui.Login.LoginActivity;
import com.belrilix.app.services.ui.helper.H5JumpConfig;
import com.belrilix.app.services.ui.order.orderpage.NurseOrderPanelAdapter;
import com.belrilix.app.services.ui.webview.AdWebActivity;
import com.belrilix.app.services.utils.OldUtils.StatusBarUtils;
import com.belrilix.app.services.utils.SecurityUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单界面
 */
public class OrderFragment extends MvpFragment<ShowHandleInfoView, OrderPresenter> implements ShowHandleInfoView {

    public static final String TAG = OrderFragment.class.getSimpleName();

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The three count views below are filled only while this bar is shown by displayOrderStatInfo.
     */
    @BindView(R.id.ll_order_stat)
    LinearLayout mOrderStatBar;

    @BindView(R.id.tv_total_qty)
    TextView mTotalQty;         /* 总数 */

    @BindView(R.id.tv_today_qty)
    TextView mTodayQty;         /* 今天 */

    @BindView(R.id.tv_tomorrow_qty)
    TextView mTomorrowQty;      /*明天*/

    /**
     * Set in onViewCreated and released in onDestroyView; outside that span the bound view fields
     * above are null.
     */
    Unbinder unbinder;

    /**
     * Each call returns a new fragment with no arguments.
     */
    public static OrderFragment getInstance() {
        return new OrderFragment();
    }

    @Override
    public OrderPresenter createPresenter() {
        // Built with the order list API from the inherited apiManager; the presenter's cached stat
        // list starts empty.
        return new OrderPresenter(apiManager.getOrderListApi());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.order_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initToolBar, initViewPager and the tab listener all use
        // the bound views.
        unbinder = ButterKnife.bind(this, view);

        initToolBar();
        initViewPager();

        // The extras come from the host activity's intent, not from fragment arguments. Either may
        // be null, and the equals checks below accept that.
        String payStr = getActivity().getIntent().getStringExtra("pay");
        String evaluateStr = getActivity().getIntent().getStringExtra("Evaluate");
        Log.e(TAG, "  payStr=" + payStr + " evaluateStr=" + evaluateStr);
        // This listener is added after initViewPager has made its first selection, so that
        // selection does not call displayOrderStatInfo.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The user type is passed as a string so it matches the "2" and "4" comparisons in
                // displayOrderStatInfo.
                displayOrderStatInfo(position, Integer.toString(SecurityUtils.getUserType()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // After a payment or evaluation success, the screen jumps to SRV_ITEM_POS_UNCOMMENT for
        // any user type and refetches counts.
        if ("PaySuccess".equals(payStr) || "EvaluateSuccess".equals(evaluateStr)) {
            Log.e(TAG, "  payStr=" + payStr);
            mTabLayout.getTabAt(NurseOrderPanelAdapter.SRV_ITEM_POS_UNCOMMENT).select();
            mViewPager.setCurrentItem(NurseOrderPanelAdapter.SRV_ITEM_POS_UNCOMMENT);
            freshRedDot();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "  onResume  -- freshRedDot ");
        // Counts are refetched every time the fragment starts, so dots and stat bar pick up
        // changes made while another screen was in front.
        freshRedDot();
    }

    private void initToolBar() {
        // The toolbar is extended under the status bar. On KitKat and later, both its top padding
        // and its height grow by the status bar height. For example, a 56px toolbar with 8px top
        // padding and a 24px status bar becomes 80px tall with 32px padding.
        int paddingTop = toolbar.getPaddingTop();
        int paddingBottom = toolbar.getPaddingBottom();
        int paddingLeft = toolbar.getPaddingLeft();
        int paddingRight = toolbar.getPaddingRight();
        int statusHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        int height = lp.height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paddingTop = paddingTop + statusHeight;
            height = height + statusHeight;
        }
        // lp is the toolbar's own LayoutParams object, so the new height takes effect at the next
        // layout, which setPadding requests.
        lp.height = height;
        toolbar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

    }

    private void initViewPager() {
        // The adapter sets the page count, and the loop below indexes getNurseTabView's arrays by
        // page position. The count must therefore stay within 4 for users whose type is not 4 and
        // within 5 for type 4.
        NurseOrderPanelAdapter adapter = new NurseOrderPanelAdapter(getFragmentManager());
        mViewPager.setAdapter(adapter);

        //TabLayout加载viewpager
        mTabLayout.setupWithViewPager(mViewPager);
        Log.e(TAG, "initViewPager 当前Tab数量=" + mTabLayout.getTabCount());
        //设置自定义tab样式
        for (int i = 0; i < adapter.getCount(); i++) {
            // setupWithViewPager has made one tab per adapter page; the null check skips any index
            // that has no tab.
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getNurseTabView(i));
            }
        }

        //设置滑动到目标位置
        int userType = SecurityUtils.getUserType();
        // Type 4 opens on ORG_ITEM_POS_ASSIGN and other types on the first tab. Both the tab and
        // the pager are set so they stay in step.
        if (userType == 4) {
            mTabLayout.getTabAt(NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN).select();
            mViewPager.setCurrentItem(NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN);
        } else {
            mTabLayout.getTabAt(0).select();
            mViewPager.setCurrentItem(0);
        }

    }

    @NonNull
    private View getNurseTabView(int position) {
        // The tab set comes from the session user's type, while initViewPager uses
        // SecurityUtils.getUserType(). Both must agree for the selected tab to match the tab set.
        BasePersonModel user = UserSessionManager.getInstance().getUser();
        if (4 == user.getType()) {
            return getNurseTabViewForOrg(position);
        } else {
            return getNurseTabViewForSrv(position);
        }
    }

    @NonNull
    private View getNurseTabViewForSrv(int position) {
        // Four tabs for users whose type is not 4. Names and icons are parallel arrays indexed by
        // pager position, so position 4 or higher throws ArrayIndexOutOfBoundsException.
        int[] tabNames = {R.string.order_tab1, R.string.order_tab5, R.string.order_tab3, R.string.order_tab4};
        int[] tabIcons = {R.drawable.ic_order_2, R.drawable.ic_order_4, R.drawable.ic_order_5, R.drawable.ic_order_6};
        // The item_tab layout also holds tab_red_dot, which handleInfo finds through the tab's
        // custom view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView tv_item = view.findViewById(R.id.tab_name);
        tv_item.setText(tabNames[position]);
        ImageView img_item = view.findViewById(R.id.tab_icon);
        img_item.setImageResource(tabIcons[position]);
        return view;
    }

    @NonNull
    private View getNurseTabViewForOrg(int position) {
        // Five tabs for type 4, using the same parallel-array indexing as getNurseTabViewForSrv.
        int[] tabNames = {R.string.order_tab2, R.string.order_tab6, R.string.order_tab1, R.string.order_tab3, R.string.order_tab4};
        int[] tabIcons = {R.drawable.ic_order_3, R.drawable.ic_order_7, R.drawable.ic_order_2, R.drawable.ic_order_5, R.drawable.ic_order_6};
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
        TextView tv_item = view.findViewById(R.id.tab_name);
        tv_item.setText(tabNames[position]);
        ImageView img_item = view.findViewById(R.id.tab_icon);
        img_item.setImageResource(tabIcons[position]);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every bound view field is null.
        unbinder.unbind();
    }

    @Override
    public void closeRefreshing() {

    }

    @Override
    public void showHandleInfo(List<OrderListInfo> infos, String utype) {
        handleInfo(infos, utype);
    }

    private void handleInfo(List<OrderListInfo> infos, String utype) {
        // For type "2", only the first OrderListInfo is read, because the loop breaks after one
        // pass. Its working count drives the dot on SRV_ITEM_POS_WORKING, and its notcomment count
        // drives the dot on SRV_ITEM_POS_UNCOMMENT. An empty list leaves both dots as they were.
        if (utype.equalsIgnoreCase(Integer.toString(2))) {
            TabLayout.Tab workingTab = mTabLayout.getTabAt(NurseOrderPanelAdapter.SRV_ITEM_POS_WORKING);
            View workingView = workingTab.getCustomView();
            ImageView workingRedDot = workingView.findViewById(R.id.tab_red_dot);

            TabLayout.Tab uncommentTab = mTabLayout.getTabAt(NurseOrderPanelAdapter.SRV_ITEM_POS_UNCOMMENT);
            View uncommentView = uncommentTab.getCustomView();
            ImageView uncommentRedDot = uncommentView.findViewById(R.id.tab_red_dot);

            for (OrderListInfo info : infos) {
                Log.e(TAG, "刷新红点 待服务订单数=" + info.getWorking() + "  待评价订单数=" + info.getNotcomment());
                // A count above zero shows the dot, and zero or below hides it. INVISIBLE keeps
                // its space, so the tab layout does not shift. For example, working 3 makes the
                // dot visible and working 0 hides it.
                if (info.getWorking() > 0) {
                    workingRedDot.setVisibility(View.VISIBLE);
                } else {
                    workingRedDot.setVisibility(View.INVISIBLE);
                }

                if (info.getNotcomment() > 0) {
                    uncommentRedDot.setVisibility(View.VISIBLE);
                } else {
                    uncommentRedDot.setVisibility(View.INVISIBLE);
                }
                break;
            }
        } else if (utype.equalsIgnoreCase(Integer.toString(4))) {

            // For type "4", only the first entry's assigned count drives the dot on
            // ORG_ITEM_POS_ASSIGN.
            TabLayout.Tab assignTab = mTabLayout.getTabAt(NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN);
            View assignView = assignTab.getCustomView();
            ImageView assignRedDot = assignView.findViewById(R.id.tab_red_dot);

            for (OrderListInfo info : infos) {
                Log.e(TAG, "刷新红点 待指派的订单数=" + info.getAssigned());
                if (info.getAssigned() > 0) {
                    assignRedDot.setVisibility(View.VISIBLE);
                } else {
                    assignRedDot.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }

        // The stat bar for the currently selected tab is refreshed after every response, because
        // new counts may change the numbers it shows. Any other type string changes no dot here.
        displayOrderStatInfo(mTabLayout.getSelectedTabPosition(), utype);
    }

    @Subscribe
    public void onEvent(RefreshRedDotEvent event) {
        freshRedDot();
    }

    /**
     * Sticky: when this subscribes, the last sticky event of each posted type is replayed, so an
     * earlier TitleContentHolder or OrderCarrier acts again. The Object parameter also receives
     * RefreshRedDotEvent, but this handler ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(Object event) {
        // Titles are compared case-insensitively. "RefreshDot" refetches counts, and
        // "redirectViewStatReportForOrder", the same value click hands to LoginActivity, opens the
        // stat report. Any other title falls through to the OrderCarrier check, which a
        // TitleContentHolder cannot match.
        if (event != null && event instanceof TitleContentHolder) {
            String title = ((TitleContentHolder) event).getTitle();
            Log.e(TAG, " 2222 onEvent   title=" + title);
            if ("RefreshDot".equalsIgnoreCase(title)) {
                freshRedDot();
                return;
            } else if (title.equalsIgnoreCase("redirectViewStatReportForOrder")) {
                Log.e(TAG, "  onEvent  redirectViewStatReportForOrder");
                // getView() is non-null only between onCreateView and onDestroyView.
                toViewStatReport(getView().getContext());
                return;
            }
        }

        // A carrier moves type 4 to ORG_ITEM_POS_ASSIGN and every other type to
        // SRV_ITEM_POS_WORKING, setting both the tab and the pager.
        if (event instanceof OrderCarrier) {
            Log.e(TAG, "  收到接单事件");
            int userType = UserSessionManager.getInstance().getUser().getType();
            if (4 == userType) {
                Log.e(TAG, "  到机构待指派标签");
                mTabLayout.getTabAt(NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN).select();
                mViewPager.setCurrentItem(NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN);
            } else {
                Log.e(TAG, "  到服务人员待服务标签");
                mTabLayout.getTabAt(NurseOrderPanelAdapter.SRV_ITEM_POS_WORKING).select();
                mViewPager.setCurrentItem(NurseOrderPanelAdapter.SRV_ITEM_POS_WORKING);
            }

        }
    }

    private void freshRedDot() {
        Log.e(TAG, "  执行刷新红点");
        // The user id comes from SecurityUtils, the type comes from the session user as a string,
        // and otype is fixed at "0". Results arrive later through showHandleInfo, not from this
        // call.
        presenter.getOrderStateData(SecurityUtils.getUserId(), String.valueOf(UserSessionManager.getInstance().getUser().getType()), "0");
    }

    @OnClick(R.id.btn_more_stat)
    public void click(View view) {
        // With no H5 token, a login-expired toast is shown and LoginActivity opens with the last
        // phone, the user type and redirect.event.value "redirectViewStatReportForOrder". That is
        // the title onEvent(Object) matches to open the report. With a token, the report opens at
        // once.
        if (view.getId() == R.id.btn_more_stat) {
            if (TextUtils.isEmpty(H5JumpConfig.getToken())) {
                Toast.makeText(getContext(), "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                Intent iLogin = new Intent(getActivity(), LoginActivity.class);
                iLogin.putExtra("allow.back", 1);
                iLogin.putExtra("last.phone", SecurityUtils.getPhone());
                iLogin.putExtra("last.utype", SecurityUtils.getUserType());
                iLogin.putExtra("redirect.event.value", "redirectViewStatReportForOrder");
                startActivity(iLogin);
            } else {
                toViewStatReport(view.getContext());
            }
        }
    }

    private void toViewStatReport(Context context) {
        String skipCode;
        int appkind;
        int userType = SecurityUtils.getUserType();
        // Type 2 uses appkind 42 and skip code "2030"; every other type, including 4, uses 44 and
        // "4030".
        if (userType == 2) {
            /*统计报表*/
            appkind = 42; //应用类型
            skipCode = "2030";
        } else {
            /*统计报表*/
            appkind = 44; //应用类型
            skipCode = "4030";
        }
        // buildH5Url combines the token, user type, skip code, user id and appkind into the page
        // address. An empty result opens nothing.
        String detail_url = H5JumpConfig.buildH5Url(H5JumpConfig.getToken(), SecurityUtils.getUserType(), skipCode, "",
                SecurityUtils.getUserId(), "", true, false, appkind);
        Log.e(TAG, "  detail_url=" + detail_url);
        if (!TextUtils.isEmpty(detail_url)) {
            Intent intent = new Intent(context, AdWebActivity.class);
            intent.putExtra("title", "统计报表");
            intent.putExtra("url", detail_url);
            intent.putExtra("toolbarVisibility", View.GONE);
            startActivity(intent);
        }
    }


    /**
     * The bar is shown only for ORG_ITEM_POS_ASSIGN or ORG_ITEM_POS_WORKING under type "4" and for
     * SRV_ITEM_POS_WORKING under type "2", and hidden on their other tabs. Any other type string
     * leaves it untouched. Only the first entry of the presenter's cached list is displayed.
     */
    private void displayOrderStatInfo(int position, String utype) {
        if (utype.equalsIgnoreCase(Integer.toString(4))) {  //机构用户
            if (position == NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN || position == NurseOrderPanelAdapter.ORG_ITEM_POS_WORKING) {
                mOrderStatBar.setVisibility(View.VISIBLE);
                List<OrderListInfo> infos = presenter.getOrderStatInfos();
                // The return comes after the bar is made visible, so with no data the bar keeps
                // its previous numbers. An empty list has the same effect through the loop.
                if (infos == null || mTotalQty == null) return;

                // For example, if the first entry has assigned 7, assignedToday 2 and
                // assignedTomorrow 3, the bar reads 7, 2 and 3.
                if (position == NurseOrderPanelAdapter.ORG_ITEM_POS_ASSIGN) {   //待指派
                    for (OrderListInfo info : infos) {
                        mTotalQty.setText(Integer.toString(info.getAssigned()));
                        mTodayQty.setText(Integer.toString(info.getAssignedToday()));
                        mTomorrowQty.setText(Integer.toString(info.getAssignedTomorrow()));
                        break;
                    }
                } else if (position == NurseOrderPanelAdapter.ORG_ITEM_POS_WORKING) { //待服务
                    for (OrderListInfo info : infos) {
                        mTotalQty.setText(Integer.toString(info.getWorking()));
                        mTodayQty.setText(Integer.toString(info.getWorkingToday()));
                        mTomorrowQty.setText(Integer.toString(info.getWorkingTomorrow()));
                        break;
                    }
                }

            } else {
                mOrderStatBar.setVisibility(View.GONE);
            }
        } else if (utype.equalsIgnoreCase(Integer.toString(2))) { //服务人员用户
            // Type "2" shows the working counts, from the same fields the type-4 working tab uses.
            if (position == NurseOrderPanelAdapter.SRV_ITEM_POS_WORKING) {
                mOrderStatBar.setVisibility(View.VISIBLE);

                List<OrderListInfo> infos = presenter.getOrderStatInfos();
                if (infos == null) return;

                for (OrderListInfo info : infos) {
                    mTotalQty.setText(Integer.toString(info.getWorking()));
                    mTodayQty.setText(Integer.toString(info.getWorkingToday()));
                    mTomorrowQty.setText(Integer.toString(info.getWorkingTomorrow()));
                    break;
                }
            } else {
                mOrderStatBar.setVisibility(View.GONE);
            }
        }


    }


}
