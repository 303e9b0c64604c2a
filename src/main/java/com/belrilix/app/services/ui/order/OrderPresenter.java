/*
 * Fetches a user's order counts through OrderListApi and keeps the latest list for the view to
 * read. getOrderStateData applies RxSchedulers' schedulers and retries failures through
 * RetryWithDelay. On each response it replaces orderStatInfos and, when the list is non-null,
 * passes it to the view's showHandleInfo with the requested user type. The fragment later reads
 * the same list through getOrderStatInfos.
 */
package com.belrilix.app.services.ui.order;

import android.util.Log;

import com.belrilix.app.services.data.OrderListApi;
import com.belrilix.app.services.data.model.NewOrderListInfo;
import com.belrilix.app.services.data.model.OrderListInfo;
import com.belrilix.app.services.data.response.OrderListInfosResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePresenter<ShowHandleInfoView> {

    public static final String TAG = "OrderPresenter";

    private OrderListApi orderServiceApi;

    /**
     * The list starts empty, so reads before the first response see no entries. It can become null
     * when a response carries a null count list, and the fragment checks for that.
     */
    private List<OrderListInfo> orderStatInfos = new ArrayList<OrderListInfo>();

    public OrderPresenter(OrderListApi api) {
        this.orderServiceApi = api;
    }

    public List<OrderListInfo> getOrderStatInfos() {
        // Returns the field itself, not a copy.
        return orderStatInfos;
    }

    public void getOrderStateData(final String uid, final String utype, String otype) {
        Log.e("MENG7", "  getOrderStateData    uid =" + uid);
        // If the retry policy ends in an error, onError only logs it, leaving the cache and the
        // view unchanged.
        orderServiceApi.fetchOrderQty(uid, utype, otype)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<OrderListInfosResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListInfosResponse orderListInfosResponse) {

                        // A response with null info resets the cache to empty without telling the
                        // view. A null count list sets the cache to null and also skips the view.
                        if (orderListInfosResponse != null) {
                            NewOrderListInfo orderListInfo = orderListInfosResponse.getInfo();
                            if (orderListInfo != null) {
                                orderStatInfos = orderListInfo.getOrderQtys();
                                if (orderStatInfos != null) {
                                    // utype is the captured argument, so the view knows which user
                                    // type these counts belong to.
                                    getView().showHandleInfo(orderStatInfos, utype);
                                }
                            } else {
                                orderStatInfos = new ArrayList<>();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getOrderStateData ___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getOrderStateData ___complete________");
                    }
                });


    }
}
