/*
 * Shows the signed-in user's push messages in a one-column list, with pull-to-refresh and a button
 * that clears them. onCreate runs initView, which first calls initData to attach the adapter,
 * choose the message kind from the user type and load the first page, then sets up the swipe
 * layout and the clear button. A pull calls onRefresh, which diffs the fetched list against datas
 * and posts the result to mHanlder. The handler applies the result to the adapter and makes
 * newDatas the current list. datas and newDatas are shared between the network callbacks and the
 * handler.
 */
package com.belrilix.app.services.ui.mine.MyMessage;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
import com.belrilix.app.services.cache.UserSessionManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.NurseModel;
import com.belrilix.app.services.data.model.PushModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.data.response.PushResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.YYActivity;
import com.belrilix.app.services.utils.AcDiffCallBack;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *	我的消息页面
 */
public class MyMessageActivity extends YYActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Draws the list on screen; setData and cleanData replace what it shows.
     */
    MessageAdapter adapter;
    /**
     * List now on screen; onRefresh diffs new results against it, so it has to match what the
     * adapter displays.
     */
    List<PushModel> datas;
    /**
     * Result of the latest refresh, held here until the handler makes it the shown list.
     */
    List<PushModel> newDatas;
    @BindView(R.id.rv_push)
    RecyclerView mRecyclerView;
    @BindView(R.id.sl_push)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    ViewPager pager;
    TabLayout tabLayout;
    /**
     * Session user; its id is sent with every fetch, and its id and type with the clear request.
     */
    NurseModel nurseModel;
    /**
     * Message kind sent with each fetch: 3 for institutions, 2 for nurses, and it stays 0 for any
     * other user type.
     */
    int aKind = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_push_mymessage_act;
    }

    @Override
    protected String getToolBarTitle() {
        return "我的消息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private static final int H_CODE_UPDATE = 1;


    //	Handler 渲染
    private Handler mHanlder = new Handler() {
        // Built without a Looper argument, so it handles messages on the thread that built the
        // activity, the main thread, where adapter updates must run; only H_CODE_UPDATE messages
        // carrying a DiffResult are acted on.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == H_CODE_UPDATE) {

                //	差量数据处理 DiffUtil.DiffResult 对象指派到 adapter
                DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) msg.obj;
                // Sends fine-grained insert, remove, move and change notifications, so rows
                // animate instead of the whole list redrawing.
                diffResult.dispatchUpdatesTo(adapter);

                //	adapter 中datas 与新datas 统一
                datas = newDatas;
                // Swapping in newDatas after dispatch keeps the next diff based on what is now
                // shown; without it the next refresh would compare against a stale list.
                adapter.setData(datas);

            }
        }
    };


    private void initView() {

        initData();

        // A staggered grid with one span acts as a vertical list; auto-measure lets it size to its
        // content.
        StaggeredGridLayoutManager manage = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);
        manage.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manage);

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again on each update.
        mRecyclerView.setHasFixedSize(true);

        mSwipeLayout.setOnRefreshListener(this);
        // The spinner starts 20 pixels above the top and settles 100 pixels down, scaling as it
        // appears.
        mSwipeLayout.setProgressViewOffset(true, -20, 100);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light);

        // The clear button asks for confirmation in a dialog before anything is sent to the
        // server.
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                View dialogV = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_clean_message, null, false);
                TextView tv_delete = (TextView) dialogV.findViewById(R.id.tv_ok);
                TextView tv_cancel = (TextView) dialogV.findViewById(R.id.tv_cancel);

                MaterialDialog.Builder builder = new MaterialDialog.Builder(view.getContext());
                builder.customView(dialogV, false);

                final MaterialDialog dialog = builder.build();
                // Tapping outside the dialog dismisses it without clearing anything.
                dialog.setCanceledOnTouchOutside(true);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //	清除消息盒子内容, 删除列表

                        //	加密验证
                        String tNow = SecurityUtils.getTimestamp();
                        // The signature is built from the user id and the same timestamp that is
                        // sent, so both have to come from this one getTimestamp call.
                        String token = SecurityUtils.getSign(SecurityUtils.getUserId(), tNow);

                        // Asks the server to clear this user's messages, passing the id, type,
                        // timestamp and signature; the call is wrapped in RetryWithDelay(2L).
                        apiManager.getOrderApi().sendMessages(
                                nurseModel.getId(), nurseModel.getType(), tNow, token)
                                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                                .retryWhen(new RetryWithDelay(2L))
                                .subscribe(new ErrorObserver<BaseResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(BaseResponse response) {
                                        Log.d("AChilde", "cleanPushData response : " + response.getMessage().toString());
                                        System.out.println("cleanPushData response : " + response.getMessage().toString());

                                        // Runs only when the server answers, so on failure the
                                        // messages stay in the list.
                                        adapter.cleanData();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void showError(String m) {

                                    }
                                });
                    }
                });
                dialog.show();
            }
        });
    }

    private void initData() {

        // The cast requires the session user to be a NurseModel; any other type throws
        // ClassCastException.
        nurseModel = (NurseModel) UserSessionManager.getInstance().getUser();

        datas = new ArrayList<>();
        newDatas = new ArrayList<>();
        // The adapter starts on an empty list; getPushData later replaces it.
        adapter = new MessageAdapter(this, datas);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(adapter);

        // For example, an institution user sends aKind 3, while the user type itself is also sent
        // as a separate argument.
        if(SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION){
            aKind = 3;
        }else if(SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE){
            aKind = 2;
        }

        getPushData();
    }

    /**
     * First load replaces the whole list and redraws it, with no diff, since nothing is on screen
     * yet.
     */
    private void getPushData() {

       mSwipeLayout.setRefreshing(true);

        // Requests the first page, start "0" and size "50", passed as strings.
        apiManager.getOrderApi().fetchPushMessages(nurseModel.getId(), SecurityUtils.getUserType(), aKind, "0", "50")
                .compose(RxSchedulers.<PushResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<PushResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushResponse pushResponse) {
                        // datas is reassigned to the server's list, so later diffs in onRefresh
                        // compare against it.
                        datas = pushResponse.getPushList();
                        adapter.setData(datas);
                        adapter.notifyDataSetChanged();
                        Log.d("AChilde", "datas : " +  datas.toString());
                        System.out.println("datas : " +  datas.toString());

                        // Every callback that ends a request calls closeRefresh; it acts only
                        // while the spinner is on, so calling it again is harmless.
                        closeRefresh();

                    }

                    @Override
                    public void onComplete() {
                        closeRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeRefresh();
                    }

                    @Override
                    public void showError(String m) {
                        closeRefresh();
                    }
                });
    }



    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onRefresh() {

        mSwipeLayout.setRefreshing(true);

        apiManager.getOrderApi().fetchPushMessages(nurseModel.getId(), SecurityUtils.getUserType(), aKind, "0", "50")
                .compose(RxSchedulers.<PushResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<PushResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PushResponse response) {
                        newDatas = response.getPushList();

                        //	差量结果交给 Handler 派发到 adapter
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AcDiffCallBack(datas, newDatas), true);

                        // The result goes to mHanlder rather than being applied here, so the
                        // dispatch and the list swap run together on the handler's thread.
                        Message message = mHanlder.obtainMessage(H_CODE_UPDATE);
                        message.obj = diffResult;
                        message.sendToTarget();

                        closeRefresh();

                    }

                    @Override
                    public void onComplete() {
                        closeRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeRefresh();
                    }

                    @Override
                    public void showError(String m) {
                        closeRefresh();
                    }
                });
    }

    /**
     * Turns the spinner off if it is showing; every callback that ends a fetch calls it.
     */
    void closeRefresh(){
        if (mSwipeLayout.isRefreshing())
            mSwipeLayout.setRefreshing(false);
    }

    /**
     * After a two-second pause on a background thread, hides the red dot on the first tab and
     * stops the spinner on the UI thread.
     */
    private void showRedDot(final Boolean isShow) {
        //更新TabLayout
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep happens off the main thread so the screen stays responsive; the
                    // views are touched only inside runOnUiThread.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                MyMessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) pager.getAdapter();
                        int position = 0;
                        View tab = adapter.getTabView(position);

                        ImageView redImg = (ImageView) tabLayout.getTabAt(position).getCustomView().findViewById(R.id.iv_tab_red);
                        redImg.setVisibility(View.INVISIBLE);
                        if (mSwipeLayout.isRefreshing())
                            mSwipeLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }


    /**
     * 设置tablayout下划线的长度
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private mTabStrip field by reflection to reach the LinearLayout that
        // holds the tab views.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics; for example, leftDip 10 at
        // density 3.0 gives 30 pixels, and the int cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip; the margins then
            // narrow each tab, and with it the underline drawn beneath it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            // invalidate makes each tab redraw with its new margins.
            child.invalidate();
        }
    }
}
