/*
 * Signs the request with the user id and the current timestamp, calls the order API's abort
 * endpoint on the schedulers from RxSchedulers, and reports back with toasts. On success it also
 * posts an OrderHolder on the default EventBus so subscribed lists can update; errors reach
 * showError through ErrorObserver.
 */
package com.belrilix.app.services.utils;

import android.content.Context;
import android.widget.Toast;

import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.response.BaseResponse;
import com.belrilix.app.services.events.OrderHolder;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Order actions shared by the order lists.
 */
public class OrderUtils {

    /** Cancels the order with the given reason; on success posts an OrderHolder for the lists. */
    public static void cancelOrder(final Context context, final OrderModel order, String reason) {
        // The same timestamp goes into both the sign and the request, because the sign is computed
        // over it.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        new ApiManager(context).getOrderApi()
                .abortOrderBase(SecurityUtils.getUserId(), order.getOid(), ts, sign, order.getOtype(), reason)
                .compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribe(new ErrorObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
                        // The holder wraps the order object passed in, so receivers get that same
                        // instance.
                        EventBus.getDefault().post(new OrderHolder(order));
                    }

                    @Override
                    public void showError(String msg) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
