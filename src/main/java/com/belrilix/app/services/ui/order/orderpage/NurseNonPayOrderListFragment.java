/*
 * Shows the user's orders, fetched through fetchPendingOrders, in a pull-to-refresh list of twenty
 * per page. The list reloads from page 0 on creation, on every resume and on pull-down, and
 * pull-up appends the next page. Responses are merged into allOrders, which backs the adapter, and
 * any oid already in orderIds is skipped. The page, isLoading and canLoadMore fields coordinate
 * the pull handlers, refreshData and the request callbacks. Errors go through ErrorObserver, whose
 * message is shown as a toast, and each row shows only the call button.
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
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.response.OrderListResponse;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.order.OrderDetailActivity;
import com.belrilix.app.services.utils.OldUtils.ViewHolder;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NurseNonPayOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    /**
     * Zero-based page index; each request starts at offset page * pageNum.
     */
    private int page = 0;
    private int pageNum = 20;
    /**
     * Set only from a successful response: true after a full page and false after a shorter one.
     */
    private boolean canLoadMore = false;
    private boolean isRefresh = true;
    /**
     * Set before each refresh or pull-up request and cleared in onNext, onError and onComplete.
     * While it is true, both refreshData and pull-up skip their requests.
     */
    private boolean isLoading = false;
    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids already present in allOrders, used to drop repeated orders. It must be emptied whenever
     * allOrders is.
     */
    private List<String> orderIds = new ArrayList<>();
    private ILoadingLayout endLayout;
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;

    @Override
    protected void onCreated(View v) {
        // Must run before refreshData, because refreshData and the request callbacks use adapter
        // and listView.
        bindViewData();
        refreshData();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.orderlist_lordmore_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 each time the fragment resumes. If a load is still running,
        // refreshData does nothing, so back-to-back calls send only one request.
        refreshData();
    }

    /**
     * Clearing orderIds together with allOrders keeps reloaded orders from being treated as
     * duplicates and skipped.
     */
    private void refreshData() {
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

    private void bindViewData() {
        adapter = getUnPayOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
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
                        // Advanced before the request and stepped back in onError, so a failed
                        // page 2 leaves page at 1 and the next pull asks for page 2 again.
                        page += 1;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT)
                            .show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Stops the footer animation after one second, even when no request was sent
                // because canLoadMore is false or a load is still running.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }


    private void requestOrderDatas() {
        Log.e(TAG, "  获取待支付  getNotPayOrderData   getUid()=" + SecurityUtils.getUserId() + " page*pageNum=" + (page * pageNum));

        // Page 0 requests offset 0 and page 2 requests offset 40, each limited to pageNum orders.
        apiManager.getOrderListApi().fetchPendingOrders(SecurityUtils.getUserId(), page * pageNum, pageNum, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListResponse response) {
                        // Unlocks loading before the response code is checked, so a rejected
                        // response does not block later pulls.
                        isLoading = false;
                        listView.onRefreshComplete();
                        if (response != null && response.getCode() == 0) {
                            List<OrderModel> tmpOrders = response.getData();
                            for (OrderModel o : tmpOrders) {
                                Log.e(TAG, " ********** o.getOid()=" + o.getOid());
                            }
                            //配置新数据结构
                            Log.e(TAG, "  orderIds=" + orderIds);
                            OrderModel order = null;
                            // Keeps server order and appends only orders whose oid has not been
                            // seen yet.
                            for (int i = 0, iLen = tmpOrders.size(); i < iLen; i++) {
                                order = tmpOrders.get(i);
                                if (!orderIds.contains(order.getOid())) {
                                    orderIds.add(order.getOid());
                                    allOrders.add(order);
                                }
                            }
                            // For example, 7 results end paging, while exactly 20 keep it open
                            // until a later page comes back short.
                            if (tmpOrders.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }

                            adapter.notifyDataSetChanged();
                        }
                        //没有订单显示
                        if (adapter.getCount() > 0) {
                            // Evaluated for every response, even when the code is nonzero, so the
                            // empty view always matches the current rows.
                            hideEmpty();
                        } else {
                            showEmpty(R.string.no_order);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is delegated to ErrorObserver first. Its showError hook
                        // is overridden below to show the message as a toast.
                        super.onError(e);
                        Log.d(TAG, "getNotPayOrderData ___error________" + e.getMessage());
                        // Undoes the page advance from pull-up so the failed page is requested
                        // again; page 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void showError(String m) {
                        // Skips the toast when the fragment is no longer attached, because
                        // getActivity then returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), m, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getNotPayOrderData ___complete________");
                        isLoading = false;
                        listView.onRefreshComplete();
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && allOrders != null) {

            Log.e(TAG, " allOrders.size() =" + allOrders.size() + " (position-1)=" + (position - 1));
            // Positions from the list are one higher than indexes in allOrders, so position 1 maps
            // to allOrders.get(0).
            OrderModel orderModel = allOrders.get(position - 1);
            if (null != orderModel) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }
        }
    }

    private BaseNurseOrderLordMoreAdapter getUnPayOrderAdapter(List<OrderModel> orders) {
        // Backed by allOrders. Every row shows callBtn and hides the cancel, cancel-reason and
        // both comment buttons.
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
}
