/*
 * Fetches one page of orders from GrabOrderApi and hands it to the attached BookingView.
 * getBookOrderData applies the shared scheduler transformer, retries failures through
 * RetryWithDelay with argument 2, and subscribes an ErrorObserver. A response code of 0 delivers
 * the list to the view, while other codes deliver nothing. The spinner is stopped on completion or
 * when an error message is shown.
 */
package com.belrilix.app.services.ui.takeorder.booking;

import android.util.Log;

import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.GrabOrderApi;
import com.belrilix.app.services.data.response.GrabOrderResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class BookingPresenter extends BasePresenter<BookingView>  {
    private GrabOrderApi mTakeOrderApi;

    public BookingPresenter(GrabOrderApi takeOrderApi) {
        mTakeOrderApi = takeOrderApi;
    }
    public static final String TAG = BookingPresenter.class.getSimpleName();
    /**
     * uid, idx, count and otype are passed to fetchGrabOrders unchanged. BookingFragment always
     * sends index 0, count 10 and otype "0".
     */
    public void getBookOrderData(String uid, int idx, int count, String otype) {
        mTakeOrderApi.fetchGrabOrders(uid, idx, count, otype)
                .compose(RxSchedulers.<GrabOrderResponse>applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<GrabOrderResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GrabOrderResponse grabOrderResponse) {

                        // A nonzero code is ignored here, but onComplete still stops the spinner.
                        if (grabOrderResponse.getCode() == 0) {
                            Log.d(TAG, "getBookOrderData:" + grabOrderResponse.getData());
                            // getView() is used without a null check, so the view must still be
                            // attached when the response arrives.
                            getView().showBookOrderList(grabOrderResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getBookOrderData___error________" + e.getMessage());

                    }

                    @Override
                    public void showError(String m) {
                        // The message is shown first, then refreshing is closed. The fragment's
                        // showMessage already closes it, so the second call is harmless.
                        getView().showMessage(m);
                        getView().closeRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getBookOrderData___complete________");
                        getView().closeRefreshing();
                    }
                });
    }
}
