/*
 * Shows a pull-to-refresh list of SOS entries and reacts to what RescuePresenter reports through
 * RescueView. Once the view is created it binds the widgets, pads the toolbar below the status
 * bar, wires the adapter and refresh listener, then calls onRefresh. onRefresh checks location
 * services, asks for fine-location permission, starts location and turns on the spinner before
 * asking the presenter for the list. Results come back through showRescueList or showMessage, and
 * both end in showEmpty, which toggles the empty label and stops the spinner. Tapping an item
 * records a visit and opens RescueDetailActivity with that item's sid.
 */
package com.belrilix.app.services.ui.rescue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.LocationService;
import com.belrilix.app.services.cache.VisitRecordManager;
import com.belrilix.app.services.data.model.RecordModel;
import com.belrilix.app.services.data.model.SosModel;
import com.belrilix.app.services.mvp.MvpFragment;
import com.belrilix.app.services.utils.AcRecyclerAdapter;
import com.belrilix.app.services.utils.DividerItemDecoration;
import com.belrilix.app.services.utils.OldUtils.StatusBarUtils;

import java.util.List;

/**
 * Acts as the MVP view, the swipe-refresh listener and the adapter's item-click listener, so one
 * object receives all three kinds of callback.
 */
public class RescueFragment extends MvpFragment<RescueView, RescuePresenter>
        implements RescueView, SwipeRefreshLayout.OnRefreshListener, AcRecyclerAdapter.OnItemClickListener {
    private RescueAdapter adapter;
    @BindView(R.id.rv_rescue)
    RecyclerView recyclerView;
    @BindView(R.id.sl_rescue)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty)
    TextView mEmpty;
    /**
     * Set in onViewCreated and released in onDestroyView; the four bound fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Builds a bare instance with no arguments bundle; every call returns a new fragment.
     */
    public static RescueFragment getInstance() {
        RescueFragment rescueFragment = new RescueFragment();
        return rescueFragment;
    }

    @Override
    public RescuePresenter createPresenter() {
        // Builds the presenter from the rescue API exposed by the inherited apiManager.
        return new RescuePresenter(apiManager.getRescueApi());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("RescueFragment", "  onCreateView");
        return inflater.inflate(R.layout.rescue_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("RescueFragment", "  onViewCreated");
        // Binding must come before initToolBar and the setup below, because all of them use the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);
        initToolBar();
        adapter = new RescueAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The true flag makes the indicator scale as it appears; it starts at -20 and comes to
        // rest at 100 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), mLayoutManager.getOrientation()));
        recyclerView.setAdapter(adapter);
        // Starts the first load straight away, so it goes through the same location and permission
        // checks as a manual pull.
        onRefresh();
    }

    /**
     * 检测GPS或网络定位服务是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Returns true when either the GPS or the network provider is on; for example, GPS off
        // with network on still returns true.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    /**
     * 打开定位设置界面
     */
    private void openLocation() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 3 is the value onActivityResult matches to recognise the return from this
        // settings screen.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 equals Activity.RESULT_CANCELED; only request 3 with that result triggers
        // the recheck.
        if (requestCode == 3 && resultCode == 0) {
            if (isLocServiceEnable(getContext())) {
                // Location was switched on in settings, so the list is loaded again.
                onRefresh();
            } else {
                Toast.makeText(getContext(), "未开启GPS或定位服务，无法进入", Toast.LENGTH_LONG).show();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onPause() {
        // Stops a running spinner so it is not left spinning when the fragment is paused.
        if (swipeRefreshLayout.isRefreshing())
            closeRefreshing();
        super.onPause();
    }

    private void initToolBar() {
        // From API 19 onward, the status bar height is added to both the top padding and the
        // layout height, so toolbar content sits below the status bar. For example, a height of 56
        // with a status bar of 24 becomes 80, with 24 more top padding.
        int paddingTop = toolbar.getPaddingTop();
        int paddingBottom = toolbar.getPaddingBottom();
        int paddingLeft = toolbar.getPaddingLeft();
        int paddingRight = toolbar.getPaddingRight();
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        int height = layoutParams.height;
        if (Build.VERSION.SDK_INT >= 19) {
            paddingTop += statusbarHeight;
            height += statusbarHeight;
        }
        layoutParams.height = height;
        toolbar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound fields back to null; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void closeRefreshing() {
        // Only calls setRefreshing(false) when the spinner is actually showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // With both providers off this opens the settings screen, and the permission request below
        // still runs.
        if (!isLocServiceEnable(getContext()))
            openLocation();
        // Dialog text handed to the permission helper together with the request.
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("关爱助手", "需要获取定位权限,是否允许", "退出", "打开权限");
        // On grant, location starts and the list is requested with the spinner on. On denial,
        // the spinner is stopped and no list is requested.
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void permissionGranted(String[] permission) {
                Log.e("RescueFragment", "   onRefresh ");
                // Starts LocationService, whose last location the presenter reads when building
                // the request.
                LocationService.getInstance(getContext()).startLocation(null);
                swipeRefreshLayout.setRefreshing(true);
                presenter.getSosList();
            }

            @Override
            public void permissionDenied(String[] permission) {
                closeRefreshing();

            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, true, tip);

    }

    @Override
    public void onItemClick(View v, int position) {

        RecordModel recordModel = new RecordModel();
        // position indexes the adapter's current items; the same sid is used as the record id and
        // as the detail extra.
        recordModel.setId(adapter.getItems().get(position).getSid());
        recordModel.setType(14);
        // The visit time is the current epoch milliseconds, converted to a string.
        recordModel.setTime(System.currentTimeMillis() + "");
        recordModel.setRemark("");
        VisitRecordManager.getInstance().addRecord(recordModel);
        Log.d("Trace", "Visit : " + VisitRecordManager.getInstance().getRecords().toString());
        Intent intent = new Intent(getActivity(), RescueDetailActivity.class);
        // RescueDetailActivity reads the id under KEY_SOS_ID.
        intent.putExtra(RescueDetailActivity.KEY_SOS_ID, adapter.getItems().get(position).getSid());
        startActivity(intent);
    }

    @Override
    public void showRescueList(List<SosModel> list) {
        // A null list keeps the previous items, but showEmpty still runs so the label is updated
        // and the spinner stops.
        if (list != null) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        showEmpty();

    }

    @Override
    public void showMessage(String m) {
        // The empty label reflects whatever the adapter already holds, then the message is shown
        // briefly.
        showEmpty();
        Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reLocation() {
        // Called when there is no location fix; this only restarts location, and the list is
        // fetched on the next refresh.
        LocationService.getInstance(getContext()).startLocation(null);
    }

    public void showEmpty() {
        // When there are zero items the no-help text is shown, otherwise the label is hidden.
        // Either way closeRefreshing ends the spinner, so every list or message result stops it.
        if (adapter.getItemCount() <= 0) {
            mEmpty.setText(R.string.no_seek_help);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
        closeRefreshing();
    }

}
