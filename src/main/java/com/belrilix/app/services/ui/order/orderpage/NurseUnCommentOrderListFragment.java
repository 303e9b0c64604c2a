/*
 * Shows the signed-in nurse's orders from fetchMatchedOrders in a pull-to-refresh list, twenty per
 * page, with only the comment button visible on each row. onCreated binds the adapter and
 * listeners, then starts the first load. Pull-down and a TitleContentHolder event titled
 * ServiceEvaluateSuccess both go through refreshData, which empties the list and restarts at page
 * 0; pull-up advances page and appends. All requests share allOrders, orderIds, page, canLoadMore
 * and isLoading: isLoading blocks overlapping requests, orderIds drops orders already shown, and
 * canLoadMore decides whether pull-up fetches again.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.R;
import com.belrilix.app.services.events.RefreshRedDotEvent;
import com.belrilix.app.services.events.TitleContentHolder;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.response.OrderListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the list's item click listener; apiManager, TAG, showEmpty and hideEmpty used
 * below come from the base class.
 */
public class NurseUnCommentOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    /**
     * Backed by the allOrders list itself, so rows change once notifyDataSetChanged is called;
     * null until bindViewData runs.
     */
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;

    /**
     * Assigned by the generated binding class, which finds the view by this id.
     */
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    /**
     * Proxy for the end (footer) loading layout only, so the labels set in bindViewData apply to
     * pull-up and not to pull-down.
     */
    private ILoadingLayout endLayout;
    /**
     * Zero-based page index; a request asks for offset page * pageNum, so page 2 fetches rows 40
     * to 59.
     */
    private int page=0;
    /**
     * Page size, and also the threshold that decides canLoadMore.
     */
    private int pageNum=20;
    /**
     * Updated after each code-0 response: true only when that page came back full.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = true;
    /**
     * Shared guard so a new request starts only when none is in flight; onNext, onError and
     * onComplete all clear it.
     */
    private boolean isLoading = false;
    /**
     * Displayed rows in order; only cleared and appended to, never reassigned, so the adapter
     * keeps seeing the same list.
     */
    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids of the rows in allOrders, kept in step with it and used to skip an order that appears
     * again, for example when two pages overlap.
     */
    private List<String> orderIds = new ArrayList<>();
    private EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreated(View view) {
        // The adapter has to exist before the first load, because refreshData and the response
        // handler both call adapter.notifyDataSetChanged.
        bindViewData();
        refreshData();
    }



    @Override
    public void onResume() {
        super.onResume();

    }





    /**
     * Dropped entirely while a request is running, so a pull-down during a pull-up load does
     * nothing. Otherwise the old rows are removed and the adapter notified at once, then page 0 is
     * requested.
     */
    private void refreshData() {
        if (!isLoading) {
            if (allOrders != null && allOrders.size() > 0) {
                allOrders.clear();
                adapter.notifyDataSetChanged();
                // Oids are cleared only when rows existed; onNext adds to both lists together, so
                // they become empty together.
                if (orderIds != null && orderIds.size() > 0) {
                    orderIds.clear();
                }
            }
            isLoading = true;
            page = 0;
            requestOrderDatas();
        }
    }






    private void bindViewData() {
        adapter = getUnCommentOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        // BOTH enables pull-down from the top and pull-up from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        endLayout = listView.getLoadingLayoutProxy(false, true);
        //上拉刷新说明,在底部显示
        endLayout.setPullLabel("正在上拉刷新...");
        //刷新时的进度显示
        endLayout.setRefreshingLabel("正在努力加载中...");
        //上拉刷新提示
        endLayout.setReleaseLabel("放开以刷新");

        //设置刷新监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only this pull-down path posts the red-dot event; the initial load and the
                // event-driven reload do not.
                refreshRedDot();
                refreshData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a short page no request is made and a toast reports that there is nothing
                // more to load.
                if (canLoadMore) {
                    if (!isLoading) {
                        // page is advanced before the request; onError steps it back, so a failed
                        // page is asked for again on the next pull-up.
                        page++;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                //1秒后结束刷新状态
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the footer spinner after one second in every branch, including the toast
                // branch and the already-loading case, where no request callback would end it.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.orderlist_lordmore_fragment;
    }

    /**
     * Posts a new RefreshRedDotEvent on the default EventBus for whichever subscribers are
     * registered.
     */
    private void refreshRedDot(){
        Log.e(TAG,"  发送刷新红点事件");
        RefreshRedDotEvent refreshEvent = new RefreshRedDotEvent();
        eventBus.post(refreshEvent);

    }


    /**
     * Requests count pageNum at offset page * pageNum for the current user, e.g. page 1 asks for
     * offset 20, count 20. Results arrive on the schedulers set by RxSchedulers.applySchedulers,
     * and errors go through RetryWithDelay before onError can be reached.
     */
    private void requestOrderDatas() {
        apiManager.getOrderListApi().fetchMatchedOrders(SecurityUtils.getUserId(), page * pageNum, pageNum, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListResponse orderListResponse) {
                        // Loading state is released before the code check, so any response, even
                        // one with a non-zero code, lets the next refresh or pull-up start.
                        isLoading = false;
                        listView.onRefreshComplete();

                        if (orderListResponse != null) {
                            // Only code 0 changes the rows; other codes leave the list as it was
                            // but still reach the empty-view check below.
                            if (orderListResponse.getCode() == 0) {
                                List<OrderModel> tmpOrders = orderListResponse.getData();
                                for(OrderModel o:tmpOrders){
                                    Log.e(TAG," ********** o.getOid()="+o.getOid());
                                }
                                Log.e(TAG,"  orderIds="+String.valueOf(orderIds));
                                // If allOrders holds A and B and the page returns B and C, only C
                                // is appended.
                                for (OrderModel order : tmpOrders) {
                                    if (!orderIds.contains(order.getOid())) {
                                        orderIds.add(order.getOid());
                                        allOrders.add(order);
                                    }
                                }
                                // Twenty of twenty keeps pull-up active, seven of twenty turns it
                                // off; after an exactly full last page, the next pull-up gets an
                                // empty page and turns it off then.
                                if (tmpOrders.size() < pageNum) {//没有更多数据加载了
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The empty view follows the adapter's count, so it appears both after an
                        // empty first page and after a non-zero code on an empty list.
                        if(adapter.getCount()>0){
                            hideEmpty();
                        }else {
                            showEmpty(R.string.no_order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getNotEvaluateOrderData ___error________" + e.getMessage());
                        // Undoes the increment from pull-up so the same page is retried; page 0
                        // stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        isLoading=false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getNotEvaluateOrderData ___complete________");
                        // Clears the same state as onNext, which also covers a stream that
                        // completes without emitting.
                        isLoading=false;
                        listView.onRefreshComplete();

                    }
                });
    }

    /**
     * Gives the base class the adapter bound to the list; null before bindViewData.
     */
    @Override
    protected BaseNurseOrderLordMoreAdapter getOrderListAdapter() {
        return adapter;
    }


    /**
     * Builds the row adapter over the allOrders field; every OrderModel row hides the call,
     * cancel, cancel-reason and see-comment buttons and shows the comment button.
     */
    private BaseNurseOrderLordMoreAdapter getUnCommentOrderAdapter(List<OrderModel> orders) {
        BaseNurseOrderLordMoreAdapter<OrderModel> adapter = new BaseNurseOrderLordMoreAdapter<OrderModel>(getActivity(), allOrders, R.layout.item_nurse_order_list) {
            @Override
            public void convertHolder(ViewHolder helper, Object item) {
                if (item instanceof OrderModel) {
                    OrderModel orderModel = (OrderModel) item;
                    Log.e("holder", "  comId =" + orderModel.getServicerCommentId());
                    callBtn.setVisibility(View.GONE);
                    cancel_btn.setVisibility(View.GONE);
                    cancel_reason_btn.setVisibility(View.GONE);
                    see_comment_btn.setVisibility(View.GONE);
                    comment_btn.setVisibility(View.VISIBLE);
                }
            }
        };
        return adapter;
    }

    /**
     * Reads allOrders at position - 1, so list position 1 opens the first order; the order goes to
     * OrderDetailActivity under the extra key order_model.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter != null && allOrders != null) {
            Log.e(TAG," allOrders.size() ="+allOrders.size()+" (position-1)="+(position-1));
            OrderModel orderModel = allOrders.get(position - 1);
            if (orderModel != null) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }

        }
    }


    /**
     * Overrides the base handler and runs on the main thread; it reloads from page 0 only for a
     * TitleContentHolder titled ServiceEvaluateSuccess, and refreshData's isLoading guard drops
     * the reload if a request is already running.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Log.e(TAG,"222222  护理端的待评价列表刷新   onEvent   event="+event);
        if (event != null && event instanceof TitleContentHolder) {

            // 评价成功后刷新列表
            TitleContentHolder titleHolder = (TitleContentHolder) event;
            if ("ServiceEvaluateSuccess".equals(titleHolder.getTitle())) {
                refreshData();

            }
        }
    }



}
