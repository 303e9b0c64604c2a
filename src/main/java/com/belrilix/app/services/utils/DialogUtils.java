/*
 * Dialogs used by several screens. showFinishOrderDialog asks for the service hours in a numeric
 * input dialog and hands the number to finishOrder. finishOrder signs a request with the user id
 * and a fresh timestamp and sends completeOrder through ApiManager, using the threading set by
 * RxSchedulers. A response produces a toast and an OrderPayloadHolder event on the default
 * EventBus. Errors reach showError and appear as a toast.
 */
package com.belrilix.app.services.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.model.OrderModel;
import com.belrilix.app.services.data.response.OrderResponse;
import com.belrilix.app.services.events.OrderPayloadHolder;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialogs shared by several screens.
 */
public class DialogUtils {

    /**
     * Asks for the service duration (hours) and reports the order as done; mk is the servicer who
     * did the work, "" for the signed-in one. On success posts an OrderPayloadHolder for the lists.
     */
    public static void showFinishOrderDialog(final Context context, final OrderModel order, final String mk) {
        new MaterialDialog.Builder(context)
                .title("完成订单")
                .content("请输入本次服务时长(小时)")
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("服务时长", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Runs when the positive button is tapped. The numeric input type limits
                        // the text to digits, so it parses as a whole number of hours.
                        finishOrder(context, order, mk, Long.parseLong(input.toString()));
                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    private static void finishOrder(final Context context, final OrderModel order, String mk, long hours) {
        // The signature covers the user id and this exact timestamp, and both go out in the same
        // call, so they must come from the same moment.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        new ApiManager(context).getOrderApi()
                .completeOrder(SecurityUtils.getUserId(), order.getOid(), mk, hours, ts, sign, order.getOtype())
                .compose(RxSchedulers.<OrderResponse>applySchedulers())
                .subscribe(new ErrorObserver<OrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderResponse response) {
                        Toast.makeText(context, "订单已完成", Toast.LENGTH_SHORT).show();
                        // The event carries the same order object that was passed in, so
                        // subscribers can tell which order finished.
                        EventBus.getDefault().post(new OrderPayloadHolder(order));
                    }

                    @Override
                    public void showError(String msg) {
                        // ErrorObserver routes failures here as a message string.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
