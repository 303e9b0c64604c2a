/*
 * Shows a paged, pull-to-refresh list of a nurse's orders, fetched with status argument "0"; each
 * row exposes only a cancel-reason button, and a tap opens OrderDetailActivity. Pulling down
 * restarts from page 0 with the list cleared. Pulling up asks for the next page only when the last
 * response filled a whole page. Responses are merged into allOrders, skipping oids held in
 * orderIds, and the adapter renders allOrders directly. page, isLoading and canLoadMore are shared
 * between the pull callbacks and the request observer.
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
import com.belrilix.app.services.events.OrderHolder;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.OrderListApi;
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

import org.greenrobot.eventbus.Subscribe;

public class NurseCancelOrderListFragment extends BaseOrderListLordMoreFragment implements
    AdapterView.OnItemClickListener {

    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;

    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;
    private ILoadingLayout endLayout;
    /**
     * page is a zero-based index; requests use page * pageNum as the offset, so page 2 with 20 per
     * page starts at 40.
     */
    private int page = 0;
    private int pageNum = 20;
    /**
     * Starts false and becomes true only after a response returns a full page of pageNum orders.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = true;
    private boolean isLoading = false;
    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Mirrors the oids in allOrders and is used to drop duplicates when pages overlap or an event
     * has already added an order.
     */
    private List<String> orderIds = new ArrayList<>();

    @Override
    protected void onCreated(View view) {
        bindViewData();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.orderlist_lordmore_fragment;
    }

    private void bindViewData() {
        // The adapter is built over allOrders itself, so rows change by editing that list and then
        // calling notifyDataSetChanged.
        adapter = getCanceledOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Passing start false and end true selects only the bottom loading layout, so these labels
        // apply to pull-up.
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
                // Without a full last page a toast is shown instead of a request; while a request
                // is running nothing happens, so page is not advanced twice.
                if (canLoadMore) {
                    if (!isLoading) {
                        page++;
                        isLoading = true;
                        requestOrderDatas();
                    }

                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // The indicator is closed after one second in every case, since the no-more-data
                // and already-loading branches start no request that would close it.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);

            }
        });
        requestOrderDatas();
    }

    private void refreshData() {
        // A pull-down during a running request is ignored; otherwise the list and its id set are
        // emptied and page is reset to 0 before fetching.
        if (!isLoading) {
            if (allOrders != null && allOrders.size() > 0) {
                allOrders.clear();
                adapter.notifyDataSetChanged();
                if (orderIds != null && orderIds.size() > 0) {
                    orderIds.clear();
                }
            }
            isLoading = true;
            page = 0;
            requestOrderDatas();
        }
    }

    private void requestOrderDatas() {
        // Asks for pageNum orders from offset page * pageNum; failures are resubscribed through
        // RetryWithDelay with argument 2 before reaching onError.
        apiManager.getOrderListApi().fetchCompletedOrders(SecurityUtils.getUserId(), page * pageNum,
            pageNum, "0")
            .compose(RxSchedulers.applySchedulers())
            .retryWhen(new RetryWithDelay(2L))
            .subscribe(new Observer<OrderListResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(OrderListResponse response) {
                    // Loading is cleared and the indicator closed for every response, including
                    // one with a non-zero code that changes no data.
                    isLoading = false;
                    listView.onRefreshComplete();
                    if (response != null) {
                        if (response.getCode() == 0) {
                            List<OrderModel> tmpOrders = response.getData();
                            for (OrderModel o : tmpOrders) {
                                Log.e(TAG, " ********** o.getOid()=" + o.getOid());
                            }
                            Log.e(TAG, "  orderIds=" + orderIds);
                            // Orders whose oid is already known are skipped, so a page overlapping
                            // earlier results adds only new rows.
                            for (OrderModel order : tmpOrders) {
                                if (!orderIds.contains(order.getOid())) {
                                    orderIds.add(order.getOid());
                                    allOrders.add(order);
                                }
                            }
                            // A short page, for example 7 of 20, marks the end; exactly 20 keeps
                            // pull-up enabled even if the next page comes back empty.
                            if (tmpOrders.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // Decided from the adapter count after the merge, so a non-zero code on an
                    // empty list still shows the no-order text.
                    if (adapter.getCount() > 0) {
                        hideEmpty();
                    } else {
                        showEmpty(R.string.no_order);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "getCancelOrderData ___error________" + e.getMessage());
                    // Stepping page back after a failed pull-up makes the next pull-up ask for the
                    // same page again; page 0 stays at 0.
                    if (page > 0) {
                        page--;
                    }
                    isLoading = false;
                    listView.onRefreshComplete();

                }

                @Override
                public void onComplete() {
                    Log.d(TAG, "getCancelOrderData ___complete________");
                    isLoading = false;
                    listView.onRefreshComplete();
                }
            });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && allOrders != null) {
            Log.e(TAG, " allOrders.size() =" + allOrders.size() + " (position-1)=" + (position - 1));
            // The list position is one ahead of the allOrders index, so tapping position 1 opens
            // allOrders.get(0).
            OrderModel orderModel = allOrders.get(position - 1);
            if (orderModel != null) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }
        }
    }

    /**
     * For OrderModel items, convertHolder sets only button visibility: the cancel-reason button is
     * shown and the call, cancel, see-comment and comment buttons are hidden.
     */
    private BaseNurseOrderLordMoreAdapter getCanceledOrderAdapter(List<OrderModel> orders) {
        BaseNurseOrderLordMoreAdapter<OrderModel> adapter = new BaseNurseOrderLordMoreAdapter<OrderModel>(
            getActivity(), allOrders, R.layout.item_nurse_order_list
        ) {
            @Override
            public void convertHolder(ViewHolder helper, Object item) {
                if (item instanceof OrderModel) {
                    OrderModel orderModel = (OrderModel) item;
                    Log.e(NurseCancelOrderListFragment.this.TAG, "  getPosition =" + helper.getPosition() + "  orderModel.getOid()=" + orderModel.getOid());
                    callBtn.setVisibility(View.GONE); // 电话
                    cancel_btn.setVisibility(View.GONE); // 取消订单
                    cancel_reason_btn.setVisibility(View.VISIBLE); // 查看取消原因
                    see_comment_btn.setVisibility(View.GONE); // 查看评论
                    comment_btn.setVisibility(View.GONE); // 评论订单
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
    @Subscribe
    public void onEvent(OrderHolder event) {
        // Replaces the base removal handler: the event's order is inserted at the top without
        // checking whether its oid is already listed. Its oid is recorded so a later page fetch
        // will not add that order a second time.
        BaseNurseOrderLordMoreAdapter adapter = getOrderListAdapter();
        List<OrderModel> items = adapter.getDatas();
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(0, event.order);
        if (!orderIds.contains(event.order.getOid())) {
            orderIds.add(event.order.getOid());
        }
        adapter.notifyDataSetChanged();
    }
}
