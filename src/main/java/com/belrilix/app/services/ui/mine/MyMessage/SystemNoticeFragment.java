/*
 * Shows a system-notice tab whose list holds three messages built in code, with a pull-to-refresh
 * that fetches nothing. A refresh waits two seconds, hides the red dot on the first tab and stops
 * the spinner. onAttach takes the host's TabLayout and ViewPager when the host is
 * MyMessageActivity, and onViewCreated then builds the list.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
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

/**
 *	系统通知
 */
public class SystemNoticeFragment extends YYFragment  implements SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    MessageAdapter adapter;
    @BindView(R.id.rv_sysnotice)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipelayout_sysnotice)
    SwipeRefreshLayout mSwipeLayout;
    //	父 Activity 提供
    TabLayout tabLayout;
    ViewPager pager;

    List<PushModel> datas;


    @Override
    protected void onCreated(View v) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called once the fragment's view has been created.
        initView();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.mine_push_sysnotice_frag;
    }

    private void initView() {

        StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);
        manage.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manage);

        mRecyclerView.setHasFixedSize(true);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light);

        // initData has to run before the adapter is built, because the adapter is given datas.
        initData();
        adapter = new MessageAdapter(getActivity(), datas);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        datas = new ArrayList<>();

        // The first item is left with no title or content.
        PushModel messageModel = new PushModel();
        datas.add(messageModel);

        messageModel = new PushModel();
        messageModel.setContent(" android:text=\"您的订单已被护士人员“王芳接单，" +
                "订单号：*49513519，相关护士人员将尽快与您取得联系，请保持手机畅通。\"\n" +
                        "dsadsadsadsadsadsadsadsadsadsadsadsadasd");
        messageModel.setTitle("第二条");
        datas.add(messageModel);

        messageModel = new PushModel();
        messageModel.setContent(" 哦哦哦");
        messageModel.setTitle("第三条");
        datas.add(messageModel);
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        // No data is reloaded; the spinner stops only when showRedDot's delayed task runs.
        showRedDot(true);
    }


    /**
     *	更新TabLayout
     * @param isShow
     */
    private void showRedDot(final Boolean isShow) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // getActivity() is read after the sleep; nothing is updated if the fragment is no
                // longer attached at that point.
                Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pager and tabLayout are set only in onAttach, and only when the host is
                        // MyMessageActivity.
                        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) pager.getAdapter();
                        int position = 0;
                        View tab = adapter.getTabView(position);

                        // Requires tab 0 to have a custom view that contains iv_tab_red.
                        ImageView redImg = (ImageView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.iv_tab_red);
                        redImg.setVisibility(View.INVISIBLE);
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
        // Any other host leaves tabLayout and pager null.
        if (activity instanceof MyMessageActivity) {
            MyMessageActivity act = ((MyMessageActivity) activity);
            tabLayout = (TabLayout) act.findViewById(R.id.tabLayout);
            pager = (ViewPager) act.findViewById(R.id.pager);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
