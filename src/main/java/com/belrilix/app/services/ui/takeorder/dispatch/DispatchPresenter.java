/*
 * Loads the assigned orders for a user and passes the outcome to DispatchView.
 * getDispatchOrderData asks GrabOrderApi for a page, applies the shared schedulers and a
 * RetryWithDelay retry policy, and subscribes an ErrorObserver. A response with code 0 goes to
 * showDispatchOrderList. showError shows the message, and both showError and onComplete stop the
 * refresh spinner. The isRefresh flag is passed through unchanged so that the view can tell a
 * refresh apart from a first load.
 */
package com.belrilix.app.services.ui.takeorder.dispatch;

import android.util.Log;

import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.GrabOrderApi;
import com.belrilix.app.services.data.response.GrabOrderResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.ui.takeorder.booking.BookingPresenter;

import io.reactivex.disposables.Disposable;

public class DispatchPresenter extends BasePresenter<DispatchView> {

    /**
     * Log lines from this class appear under BookingPresenter's simple name.
     */
    public static final String TAG = BookingPresenter.class.getSimpleName();
    private GrabOrderApi mTakeOrderApi;


    public DispatchPresenter(GrabOrderApi mtakeOrderApi) {
        this.mTakeOrderApi = mtakeOrderApi;
    }

    /**
     * muid, idx, count and otype are sent to the API; isRefresh is only handed back to the view.
     */
    public void getDispatchOrderData(final boolean isRefresh,String muid,int idx, int count, String otype, String sort) {
        Log.e("DEBUG7", "  getAssignOrderData   uid=" + muid);

        mTakeOrderApi.fetchAssignedGrabOrders(muid,idx,count,otype)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<GrabOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GrabOrderResponse response) {
                        // Only code 0 reaches the list. Any other code makes no view call, and
                        // onComplete then just stops the spinner.
                        if (response.getCode() ==0) {
                            Log.d(TAG, "getBookOrderData:" + response.getData());
                            getView().showDispatchOrderList(isRefresh,response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getBookOrderData___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        // showMessage already stops the spinner, so the closeRefreshing call after
                        // it has no further effect.
                        getView().showMessage(m);
                        getView().closeRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "getBookOrderData___complete________");
                        // Runs after a successful emission, whatever its code, so the spinner
                        // stops even when no orders were shown.
                        getView().closeRefreshing();
                    }
                });
    }


}
