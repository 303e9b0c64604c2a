/*
 * Lists orders from fetchWaitingOrders for the signed-in user, 20 per page, with pull-down reload,
 * pull-up paging and a tap that opens OrderDetailActivity. bindViewData wires the adapter and
 * listeners and starts the first request. The listeners and the Rx observer share page, isLoading,
 * canLoadMore, allOrders and orderIds. A response is merged whenever it is non-null, whatever its
 * code. A RefreshAssignOrderEvent reload is posted through uiHandler, while an OrderPayloadHolder
 * event reloads at once.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.content.Intent;
import android.os.Handler;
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
import com.belrilix.app.services.events.OrderPayloadHolder;
import com.belrilix.app.services.events.RefreshAssignOrderEvent;
import com.belrilix.app.services.events.RefreshRedDotEvent;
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

/*
 * 机构端指派的订单列表
 * */
public class   OrgAssignOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView   listView;

    /**
     * Built over allOrders, so rows follow that list after notifyDataSetChanged.
     */
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;
    private ILoadingLayout  endLayout;
    /**
     * Zero-based page; the offset sent is page * pageNum, e.g. page 3 → 60.
     */
    private int   page         = 0;
    private int   pageNum      = 20;
    /**
     * True only after a response that held a full page of pageNum orders.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh   = true;
    /**
     * Stops a second request from starting while one is in flight; cleared in every observer
     * callback.
     */
    private boolean isLoading   = false;

    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids already in allOrders, used to skip duplicates when pages overlap.
     */
    private List<String>     orderIds  = new ArrayList<>();
    /**
     * Created in onCreated on the thread running it, and used to post event-driven reloads to that
     * thread's looper.
     */
    private Handler          uiHandler = null;

    private EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreated(View view) {
        bindViewData();
        // Created after bindViewData, so it exists only once the first request has been issued.
        uiHandler = new Handler();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.orderlist_lordmore_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViewData() {
        adapter = getAssignOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        // BOTH turns on pull-down reload and pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The labels below apply only to the footer shown during pull-up.
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (canLoadMore) {
                    if (!isLoading) {
                        // The page is advanced before requesting; onError rolls it back so the
                        // page can be retried.
                        page++;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the footer animation after one second even when no request was made, as
                // when canLoadMore is false or a load is running.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        // First load of page 0; isLoading is not set for it.
        requestOrderDatas();
    }

    /**
     * Does nothing while loading. Otherwise it empties allOrders and orderIds together and resets
     * page to 0, so the duplicate check does not reject reloaded orders.
     */
    private void refreshData() {
        Log.e(TAG, "  refreshData  11111");
        if (!isLoading) {
            Log.e(TAG, "  refreshData  22222");
            if (allOrders != null && allOrders.size() > 0) {
                Log.e(TAG, "  refreshData  33333");
                allOrders.clear();
                adapter.notifyDataSetChanged();
                if (orderIds != null && orderIds.size() > 0) {
                    Log.e(TAG, "  refreshData  44444");
                    orderIds.clear();
                }
            }
            isLoading = true;
            page = 0;
            Log.e(TAG, "  refreshData  55555");
            requestOrderDatas();
        }
    }

    private void refreshRedDot() {
        Log.e(TAG, "  发送刷新红点事件");
        RefreshRedDotEvent re = new RefreshRedDotEvent();
        eventBus.post(re);
    }

    /*
     * 分页获取指派订单信息
     * */
    private void requestOrderDatas() {
        Log.e(TAG, "  获取指派服务" + "   getAssignOrderData   " + "Uid()=" + SecurityUtils.getUserId() + " page*pageNum=" + (page * pageNum) + "  pageNum=" + pageNum + " otype ==0 " + " stat=10" + "   sort ="
                + "0");
        // Requests pageNum orders starting at page * pageNum; page 1 sends offset 20, count 20.
        apiManager.getOrderListApi().fetchWaitingOrders(
                SecurityUtils.getUserId(),
                page * pageNum,
                pageNum,// 一页多少条数据
                0,
                10,
                0
        ).compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListResponse response) {
                        if (isLoading) {
                            isLoading = false;
                        }
                        // Only ends a refresh that is still showing; the delayed footer runnable
                        // may already have ended it.
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                        // Orders are merged for any non-null response; the response code is only
                        // logged.
                        if (response != null) {
                            Log.e(TAG, "获取指派服务  onNext  isLoading=" + isLoading + " response.getCode()=" + response.getCode());
                            List<OrderModel> tmpOrders = response.getData();
                            Log.e(TAG, "  orderIds=" + String.valueOf(orderIds));
                            for (OrderModel order : tmpOrders) {
                                if (!orderIds.contains(order.getOid())) {
                                    orderIds.add(order.getOid());
                                    allOrders.add(order);
                                }
                            }

                            // Fewer than pageNum results means no later page: 7 results sets false
                            // and pull-up shows the toast.
                            if (tmpOrders.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view follows the total row count after merging.
                        if (adapter.getCount() > 0) {
                            hideEmpty();
                        } else {
                            showEmpty(R.string.no_order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "获取指派服务  onError  getAssignOrderData ___error________" + e.getMessage());
                        // Restores the page from before the failed pull-up; page 0 is never
                        // decremented.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "获取指派服务  onComplete ___complete________");
                        isLoading = false;
                        listView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && allOrders != null) {
            Log.e(TAG, " allOrders.size() =" + allOrders.size() + " (position-1)=" + (position - 1));
            // position is shifted by one against allOrders, so position 1 maps to allOrders[0].
            OrderModel orderModel = allOrders.get(position - 1);
            if (orderModel != null) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }
        }
    }


    /**
     * The row adapter shows the call button and hides the cancel, cancel-reason, see-comment and
     * comment buttons for every order.
     */
    private BaseNurseOrderLordMoreAdapter getAssignOrderAdapter(List<OrderModel> orders) {
        BaseNurseOrderLordMoreAdapter<OrderModel> adapter = new BaseNurseOrderLordMoreAdapter<OrderModel>(getActivity(), orders, R.layout.item_nurse_order_list) {
            @Override
            public void convertHolder(ViewHolder helper, Object item) {
                if (item instanceof OrderModel) {
                    callBtn.setVisibility(View.VISIBLE);

                    cancel_btn.setVisibility(View.GONE);
                    cancel_reason_btn.setVisibility(View.GONE);
                    see_comment_btn.setVisibility(View.GONE);
                    comment_btn.setVisibility(View.GONE);
                }
            }
        };
        return adapter;
    }

    @Override
    protected BaseNurseOrderLordMoreAdapter getOrderListAdapter() {
        return  adapter;
    }

    /**
     * Wraps refreshData so it can be posted to uiHandler.
     */
    Runnable runnableRefreshData = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };


    @Override
    public void onEvent(Object event) {
        // The base fragment handles the event first; the branches below add the reloads.
        super.onEvent(event);

        // This event's reload is posted to uiHandler, so refreshData runs later on that handler's
        // thread. OrderPayloadHolder reloads at once on the calling thread. Both reloads are
        // skipped while isLoading is true.
        if (event instanceof RefreshAssignOrderEvent) {
            Log.e(TAG," 接收到 RefreshAssignOrderEvent 事件");
            uiHandler.post(runnableRefreshData);
            return;
        } else if (event instanceof OrderPayloadHolder) {
            refreshData();
            return;
        }
    }
}
