/*
 * Shows the signed-in user's orders, fetched through fetchDeclinedOrders, in a pull-to-refresh
 * list of twenty per page. Pull-down reloads from page 0, and pull-up appends the next page. Each
 * response is merged into allOrders, which the adapter renders directly, and any order whose oid
 * is already in orderIds is skipped. The fields page, isLoading and canLoadMore are shared by the
 * pull handlers, refreshData and the request callbacks; together they keep pull-triggered requests
 * from overlapping and stop paging after a short page. A "ServiceEvaluateSuccess" event also
 * forces a full reload, and each row's comment buttons depend on whether the user is a nurse or an
 * institution.
 */
package com.belrilix.app.services.ui.order.orderpage;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrilix.app.services.data.model.BasePersonModel;
import com.belrilix.app.services.R;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 陪护师已完成订单Fragment
 */

public class NurseDoneOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    /**
     * Zero-based page index. The request offset is page * pageNum, so page 2 asks for orders
     * starting at offset 40.
     */
    private int page = 0;
    private int pageNum = 20;
    /**
     * Set to true only after a successful response returns a full page. While it is false, pull-up
     * shows a toast instead of sending a request.
     */
    private boolean canLoadMore = false;
    /**
     * Blocks overlapping requests from pull-down and pull-up. It is cleared in onNext, onError
     * and onComplete.
     */
    private boolean isLoading = false;
    /**
     * Subscription of the most recent request, kept so that onDestroyView can cancel it.
     */
    private Disposable disposable;
    /**
     * Backing list handed to the adapter, so adding to it or clearing it changes the rows once
     * notifyDataSetChanged runs.
     */
    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids already present in allOrders. A fetched order whose oid is listed here is dropped, so
     * overlapping pages never add duplicate rows.
     */
    private List<String> orderIds = new ArrayList<>();
    private ILoadingLayout endLayout;
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;

    @Override
    protected void onCreated(View v) {
        bindViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "  onResume");
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending request so its callbacks cannot touch listView after the view is gone.
        // isLoading is then reset so that a recreated view can load again.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        isLoading = false;
        super.onDestroyView();
    }

    /**
     * Sets up the adapter, the pull handlers and the footer labels, then issues the first request
     * for page 0; it runs from onCreated, once the view is bound.
     */
    private void bindViewData() {
        adapter = getDoneOrderAdapter(allOrders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.e(TAG, "  bindViewData   adapter= " + adapter);
        // BOTH turns on the pull-down header for reloads and the pull-up footer for loading the
        // next page.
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
                        // The page is advanced before the request. onError steps it back, so if
                        // loading page 3 fails, page returns to 2 and the next pull retries page
                        // 3.
                        page += 1;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT)
                            .show();
                }
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the footer animation after one second even when no request was sent, for
                // example when canLoadMore is false or a load is already running.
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
    /**
     * Reloads from scratch unless a request is already running. orderIds must be cleared along
     * with allOrders; otherwise every reloaded order would match an old oid and be skipped,
     * leaving the list empty.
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

    @Override
    protected int getLayoutResourceId() {
        return R.layout.orderlist_lordmore_fragment;
    }

    private void requestOrderDatas() {
        // The offset is page * pageNum and the limit is pageNum, so page 1 requests orders 20 to
        // 39. Errors pass through the RetryWithDelay handler given to retryWhen before any of them
        // reaches onError.
        apiManager.getOrderListApi().fetchDeclinedOrders(SecurityUtils.getUserId(), page * pageNum, pageNum, "0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(OrderListResponse response) {
                        // The loading flag and the refresh animation are cleared before the
                        // response is checked, so a bad code or a null response still unlocks
                        // further pulls.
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
                            // Appends only orders with unseen oids, in server order. A page that
                            // repeats an oid already shown adds just its new entries.
                            for (int i = 0, iLen = tmpOrders.size(); i < iLen; i++) {
                                order = tmpOrders.get(i);
                                if (!orderIds.contains(order.getOid())) {
                                    orderIds.add(order.getOid());
                                    allOrders.add(order);
                                }
                            }
                            // A page shorter than pageNum marks the end: 13 results set
                            // canLoadMore to false. Exactly 20 results keep it true, so the next
                            // pull may return zero orders and only then turn it off.
                            if (tmpOrders.size() < pageNum) {
                                canLoadMore = false;
                            } else {
                                canLoadMore = true;
                            }

                            adapter.notifyDataSetChanged();
                        }
                        //没有订单显示
                        if (adapter.getCount() > 0) {
                            // This row-count check runs for every response, including a null one
                            // or a nonzero code, so the empty view always matches the rows that
                            // remain.
                            hideEmpty();
                        } else {
                            showEmpty(R.string.no_order);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the page advance made by pull-up so the same page is requested
                        // again; a page of 0 stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        isLoading = false;
                        listView.onRefreshComplete();
                        Log.d(TAG, "getDoneOrderData ___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getDoneOrderData ___complete________");
                        isLoading = false;
                        listView.onRefreshComplete();
                    }
                });
    }

    /**
     * Hands the base fragment the same adapter instance that bindViewData created.
     */
    @Override
    protected BaseNurseOrderLordMoreAdapter getOrderListAdapter() {
        return adapter;
    }

    private BaseNurseOrderLordMoreAdapter getDoneOrderAdapter(List<OrderModel> orders) {
        // The adapter is backed by allOrders itself. In this list, callBtn, cancel_btn and
        // cancel_reason_btn are hidden on every row.
        BaseNurseOrderLordMoreAdapter<OrderModel> adapter = new BaseNurseOrderLordMoreAdapter<OrderModel>(getActivity(), allOrders, R.layout.item_nurse_order_list) {
            @Override
            public void convertHolder(ViewHolder helper, Object item) {
                if (item instanceof OrderModel) {
                    OrderModel orderModel = (OrderModel) item;
                    callBtn.setVisibility(View.GONE);
                    cancel_btn.setVisibility(View.GONE);
                    cancel_reason_btn.setVisibility(View.GONE);
                    Log.e("holder", "  comId =" + orderModel.getServicerCommentId());
                    // Nurses see comment_btn while the order has no servicer comment id and
                    // see_comment_btn once it has one. Institutions never see comment_btn and see
                    // see_comment_btn only when an id exists. For other user types, both buttons
                    // keep whatever state the holder already had.
                    if (SecurityUtils.getUserType() == BasePersonModel.TYPE_NURSE) {
                        if (TextUtils.isEmpty(orderModel.getServicerCommentId())) { //没有评价的
                            see_comment_btn.setVisibility(View.GONE);
                            comment_btn.setVisibility(View.VISIBLE);
                        } else {
                            see_comment_btn.setVisibility(View.VISIBLE);
                            comment_btn.setVisibility(View.GONE);
                        }
                    } else if (SecurityUtils.getUserType() == BasePersonModel.TYPE_INSTITUTION) { //机构端

                        comment_btn.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(orderModel.getServicerCommentId())) {
                            see_comment_btn.setVisibility(View.VISIBLE);
                        } else {
                            see_comment_btn.setVisibility(View.GONE);
                        }
                    }
                }

            }
        };
        return adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && allOrders != null) {
            Log.e(TAG, " allOrders.size() =" + allOrders.size() + " (position-1)=" + (position - 1));
            // The list reports positions one higher than the allOrders index, so position 1 opens
            // allOrders.get(0).
            OrderModel orderModel = allOrders.get(position - 1);
            if (null != orderModel) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_model", orderModel);
                startActivity(intent);
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Delivered on the main thread. Only a TitleContentHolder titled "ServiceEvaluateSuccess"
        // triggers the reload, and the rows and their comment buttons are rebuilt from fresh data.
        if (event != null && event instanceof TitleContentHolder) {

            TitleContentHolder se = (TitleContentHolder) event;
            if ("ServiceEvaluateSuccess".equals(se.getTitle())) {
                refreshData();
            }
        }
    }
}
