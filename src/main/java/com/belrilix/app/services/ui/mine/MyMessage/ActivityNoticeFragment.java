/*
 * Shows a single-column, pull-to-refresh list of PushModel notices as one page of a
 * MyMessageActivity pager. The list is filled locally in initData rather than loaded. A refresh
 * waits two seconds on a background thread, then on the UI thread shows the red dot on the second
 * tab's custom view and stops the spinner. The tab layout and pager are looked up from the host
 * activity in onAttach. initView relies on the bound recycler and swipe fields already being set
 * when onViewCreated runs.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrilix.app.services.R;
import com.belrilix.app.services.data.model.PushModel;
import com.belrilix.app.services.ui.YYFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityNoticeFragment extends YYFragment implements SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    ViewPager pager;
    TabLayout tabLayout;

    ActNoticeAdapter adapter;
    List<PushModel> datas;

    @BindView(R.id.rv_actnotice)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipelayout_actnotice)
    SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected void onCreated(View view) {
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.mine_push_actnotice_frag;
    }

    private void initView() {
        // A staggered grid with one vertical span lays rows out as a plain vertical list.
        final StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manage.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manage);
        mRecyclerView.setHasFixedSize(true);

        //设置下拉刷新
        mSwipeLayout.setOnRefreshListener(this);
        // With scale on, the spinner starts 20 pixels above the top and comes to rest 100 pixels
        // down.
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light);

        // initData must run before the adapter is built; otherwise the adapter would receive a
        // null list.
        initData();
        adapter = new ActNoticeAdapter(datas);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        datas = new ArrayList<>();
        PushModel model = new PushModel();
        for (int i = 0; i < 5; i++) {
            // One PushModel instance is added five times, so all five rows are backed by the same
            // object.
            datas.add(model);
        }
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // A refresh always passes true, so the dot is only ever made visible from here.
        showRedDot(true);
    }

    private void showRedDot(final Boolean isShow) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the thread is interrupted the wait ends early, and the UI update still
                    // runs.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After the delay the fragment may no longer be attached; a null activity ends the
                // work before any view is touched.
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MyFragmentPagerAdapter) pager.getAdapter()).getTabView(1);
                        // Tab index 1 is the second tab, whose custom view is expected to contain
                        // iv_tab_red.
                        ImageView iv_red = (ImageView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_red);
                        iv_red.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
                        // The spinner is stopped only if it is still running.
                        if (mSwipeLayout.isRefreshing())
                            mSwipeLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // tabLayout and pager are assigned only when the host is a MyMessageActivity; for any
        // other host they keep their previous values.
        if (activity instanceof MyMessageActivity) {
            MyMessageActivity act = (MyMessageActivity) activity;
            tabLayout = (TabLayout) act.findViewById(R.id.tabLayout);
            pager = (ViewPager) act.findViewById(R.id.pager);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
