/*
 * Shows the signed-in user's orders from fetchUnpaidOrders (status argument "0") as a
 * pull-to-refresh list, 20 per page, and opens OrderDetailActivity for a tapped row. bindViewData
 * installs the adapter and pull listeners and issues the first request. Pull-down clears
 * everything, reloads page 0 and posts a red-dot event; pull-up requests the next page only while
 * more data is expected. The listeners and the Rx observer share page, isLoading, canLoadMore,
 * allOrders and orderIds, and orderIds keeps an order from being listed twice. OrderCarrier and
 * OrderPayloadHolder events trigger the same full reload as pull-down.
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
import com.belrilix.app.services.events.OrderCarrier;
import com.belrilix.app.services.events.OrderPayloadHolder;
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

// 护士端待服务订单列表
public class NurseWorkingOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView   listView;
    /**
     * Built over allOrders, so rows change only when that list is changed and notifyDataSetChanged
     * is called.
     */
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;
    private ILoadingLayout  endLayout;
    /**
     * Zero-based page index; the request offset is page * pageNum, so page 2 starts at order 40.
     */
    private int   page         = 0;
    private int   pageNum      = 20;
    /**
     * Set after each successful response: true only when a full page of pageNum orders came back.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh   = true;
    /**
     * Blocks overlapping requests; pull-up and refreshData set it before requesting, and every
     * observer callback clears it.
     */
    private boolean isLoading   = false;

    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids of the orders already in allOrders, checked before each append to drop duplicates
     * across pages.
     */
    private List<String>     orderIds  = new ArrayList<>();
    private EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreated(View view) {
        bindViewData();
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
        adapter = getWorkingOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        // BOTH enables the pull-down (reload) and pull-up (next page) gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy for (false, true) covers only the footer, so these labels apply to the pull-up
        // gesture alone.
        endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在努力加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
                refreshRedDot();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (canLoadMore) {
                    if (!isLoading) {
                        // The page is advanced before the request; onError steps it back so the
                        // same page is asked for on the next pull-up.
                        page++;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the footer animation after one second whether or not a request was started,
                // which the no-more-data and already-loading paths depend on, since no observer
                // would end it for them.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // Initial load of page 0; isLoading is not set here, so a pull-down during this first
        // request can start a second one.
        requestOrderDatas();
    }

    /**
     * Ignored while a request is in flight. Otherwise the rows are cleared and the adapter
     * notified before refetching, so stale orders vanish at once and page 0 is merged into an
     * empty list.
     */
    private void refreshData() {
        if (!isLoading) {
            if (allOrders != null && allOrders.size() > 0) {
                allOrders.clear();
                adapter.notifyDataSetChanged();
                // orderIds is cleared together with allOrders so the duplicate check does not
                // reject reloaded orders.
                if (orderIds != null && orderIds.size() > 0) {
                    orderIds.clear();
                }
            }
            isLoading = true;
            page = 0;
            requestOrderDatas();
        }
    }

    private void refreshRedDot() {
        Log.e(TAG, "  发送刷新红点事件");
        RefreshRedDotEvent re = new RefreshRedDotEvent();
        eventBus.post(re);
    }

    private void requestOrderDatas() {
        Log.e(TAG, "  获取待服务" + "  getWorkingOrderData   getUid()=" + SecurityUtils.getUserId());
        // Offset and count come from page and pageNum, e.g. page 1 sends offset 20, count 20.
        apiManager.getOrderListApi().fetchUnpaidOrders(SecurityUtils.getUserId(), page * pageNum, pageNum, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderListResponse response) {
                        // Cleared for any response, including one with a non-zero code, so the
                        // user can pull again.
                        isLoading = false;
                        listView.onRefreshComplete();
                        // Only code 0 adds orders; other codes leave the list unchanged but still
                        // refresh the empty view below.
                        if (response != null && response.getCode() == 0) {
                            List<OrderModel> tmpOrders = response.getData();
                            for (OrderModel order : tmpOrders) {
                                Log.e(TAG, " ========== o.getOid()=" + order.getOid());
                            }
                            Log.e(TAG, "  orderIds=" + String.valueOf(orderIds));
                            // Appends in server order, skipping oids already shown; if the list
                            // shifted between pages, an order repeated on page 1 is left out.
                            for (OrderModel order : tmpOrders) {
                                if (!orderIds.contains(order.getOid())) {
                                    orderIds.add(order.getOid());
                                    allOrders.add(order);
                                }
                            }
                            // A short page marks the end: 13 results gives false, and the next
                            // pull-up only shows the no-more-data toast.
                            if (tmpOrders.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view follows the merged row count, not the size of this page.
                        if (adapter.getCount() > 0) {
                            hideEmpty();
                        } else {
                            showEmpty(R.string.no_order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getWorkingOrderData ___error________" + e.getMessage());
                        isLoading = false;
                        // Undoes the page++ from pull-up; page 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getWorkingOrderData ___complete________");
                        isLoading = false;
                        listView.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && allOrders != null) {
            Log.e(TAG, " allOrders.size() =" + allOrders.size() + " (position-1)=" + (position - 1));
            // position is shifted by one against allOrders, so position 1 opens allOrders[0].
            OrderModel orderModel = allOrders.get(position - 1);
            if (orderModel != null) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }
        }
    }

    /**
     * Each order row shows the call button and hides the cancel, cancel-reason, see-comment and
     * comment buttons; the adapter is built on the allOrders field, the same list passed in.
     */
    private BaseNurseOrderLordMoreAdapter getWorkingOrderAdapter(List<OrderModel> orders) {
        BaseNurseOrderLordMoreAdapter<OrderModel> adapter = new BaseNurseOrderLordMoreAdapter<OrderModel>(getActivity(), allOrders, R.layout.item_nurse_order_list) {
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
        return adapter;
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        // Both event types reload from page 0 through refreshData, so they are dropped while a
        // request is in flight.
        if ((event instanceof OrderCarrier)
                || (event instanceof OrderPayloadHolder)) {

            Log.d("AChilde","TakeOrderEvent||EditOrderEvent refreshData()");
            refreshData();
        }
    }
}
