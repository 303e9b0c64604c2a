/*
 * Lists the nurse's orders from fetchPendingOrders in a pull-to-refresh list, twenty per page,
 * with every action button hidden on each row. onCreated binds the adapter and pull listeners,
 * then loads page 0. Pull-down reloads from page 0 through refreshData, while pull-up advances
 * page and appends through requestOrderDatas. The callbacks share page, canLoadMore, isLoading,
 * allOrders and orderIds: isLoading stops overlapping requests, orderIds keeps an oid from
 * appearing twice, and canLoadMore switches pull-up off after a short page.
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

public class NurseUnpayOrderListFragment extends BaseOrderListLordMoreFragment implements AdapterView.OnItemClickListener {
    /**
     * Created over allOrders in bindViewData; stays null until then.
     */
    private BaseNurseOrderLordMoreAdapter<OrderModel> adapter;

    @BindView(R.id.PullToRefreshListView)
    PullToRefreshListView listView;
    /**
     * Footer-only loading layout proxy, so the custom labels show on pull-up.
     */
    private ILoadingLayout endLayout;
    /**
     * Zero-based page; the offset sent is page * pageNum, so page 3 starts at row 60.
     */
    private int page=0;
    private int pageNum=20;
    /**
     * True only after a code-0 page that held a full pageNum orders.
     */
    private boolean canLoadMore = false;
    /**
     * Set before each request and cleared by every response callback; refreshData and pull-up
     * start nothing while it is true.
     */
    private boolean isLoading = false;
    /**
     * Rows shown by the adapter; it is cleared and appended to in place, so the adapter's
     * reference stays valid.
     */
    private List<OrderModel> allOrders = new ArrayList<>();
    /**
     * Oids present in allOrders, used to drop repeats from later pages.
     */
    private List<String> orderIds = new ArrayList<>();

    @Override
    protected void onCreated(View view) {
        // Binding first, so the adapter exists when the load notifies it.
        bindViewData();
        refreshData();
    }



    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Ignored while a request runs. Otherwise removes the current rows at once, with the adapter
     * notified, and starts again from page 0.
     */
    private void refreshData() {
        if (!isLoading) {
            if (allOrders != null && allOrders.size() > 0) {
                allOrders.clear();
                adapter.notifyDataSetChanged();
                // Both lists are filled together in onNext, so clearing the oids only when rows
                // existed keeps them equal.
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
        // Enables both pull-down reload and pull-up paging.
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
                refreshData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A short last page means no request, only a toast.
                if (canLoadMore) {
                    if (!isLoading) {
                        // Incremented before the request and decremented in onError, so a failed
                        // page is retried on the next pull-up.
                        page++;
                        isLoading = true;
                        requestOrderDatas();
                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据可以加载", Toast.LENGTH_SHORT).show();
                }
                //1秒后结束刷新状态
                Log.e(TAG, "  listView.isRefreshing()=" + listView.isRefreshing());
                // Ends the footer spinner after one second even when no request was sent and no
                // callback will end it.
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



    private void requestOrderDatas() {
        // Asks for pageNum orders starting at page * pageNum for the current user; page 0 gives
        // offset 0, count 20. Errors pass through RetryWithDelay before onError is called.
        apiManager.getOrderListApi().fetchPendingOrders(SecurityUtils.getUserId(),page*pageNum,pageNum,"0")
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListResponse orderListResponse) {
                        // Released before checking the code, so a failing response still unblocks
                        // later requests.
                        isLoading = false;
                        listView.onRefreshComplete();

                        if (orderListResponse != null) {
                            // A non-zero code leaves the rows unchanged, but the empty-view check
                            // still runs.
                            if (orderListResponse.getCode() == 0) {
                                List<OrderModel> tmpOrders = orderListResponse.getData();
                                for(OrderModel o:tmpOrders){
                                    Log.e(TAG," ********** o.getOid()="+o.getOid());
                                }
                                Log.e(TAG,"  orderIds="+String.valueOf(orderIds));
                                for (OrderModel order : tmpOrders) {
                                    // An order whose oid is already listed is skipped, so
                                    // overlapping pages never show it twice.
                                    if (!orderIds.contains(order.getOid())) {
                                        orderIds.add(order.getOid());
                                        allOrders.add(order);
                                    }
                                }
                                // Full page (20) keeps paging on; a partial page, e.g. 5, turns it
                                // off.
                                if (tmpOrders.size() < pageNum) {//没有更多数据加载了
                                    canLoadMore = false;
                                } else {
                                    canLoadMore = true;
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Decided by the adapter's count rather than the response, so an empty
                        // list shows the no-order message whatever the code.
                        if(adapter.getCount()>0){
                            hideEmpty();
                        }else {
                            showEmpty(R.string.no_order);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getNotEvaluateOrderData ___error________" + e.getMessage());
                        // Rolls back the pull-up increment; the first page stays at 0.
                        if (page > 0) {
                            page--;
                        }
                        isLoading=false;
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getNotEvaluateOrderData ___complete________");
                        // Also clears the loading state when the stream completes without data.
                        isLoading=false;
                        listView.onRefreshComplete();

                    }
                });
    }

    @Override
    protected BaseNurseOrderLordMoreAdapter getOrderListAdapter() {
        return adapter;
    }


    /**
     * Adapter over the allOrders field whose rows hide all five action buttons, the comment button
     * included.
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
                    comment_btn.setVisibility(View.GONE);
                }
            }
        };
        return adapter;
    }

    /**
     * The order is taken from allOrders at position - 1, so position 1 maps to index 0, and is
     * sent to OrderDetailActivity as the order_model extra.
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






}
