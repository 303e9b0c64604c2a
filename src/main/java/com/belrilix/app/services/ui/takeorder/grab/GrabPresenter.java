/*
 * Fetches one page of grab orders for an area and passes the result to the attached GrabView. The
 * request runs with the schedulers from RxSchedulers. A response with code 0 is passed on to
 * showGrabOrderList, and other codes produce no view call there. Errors first go through
 * ErrorObserver's own onError and are then logged. The showError override shows a message and
 * stops the refresh, as onComplete also does.
 */
package com.belrilix.app.services.ui.takeorder.grab;

import android.util.Log;

import com.belrilix.app.services.data.GrabOrderApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.response.GrabOrderResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class GrabPresenter extends BasePresenter<GrabView> {
    public static final String TAG = GrabPresenter.class.getSimpleName();

    /**
     * Assigned once in the constructor, so every fetch uses the API the fragment supplied.
     */
    private GrabOrderApi mTakeOrderApi;

    public GrabPresenter(GrabOrderApi mTakeOrderApi) {
        this.mTakeOrderApi = mTakeOrderApi;
    }


    /**
     * Arguments go to the API unchanged; the fragment passes offset 0, size 10, status "1" and a
     * "province,city" area.
     */
    public void getGrabOrderData(String uid, int where, int size, String status, String area) {
        mTakeOrderApi.fetchGrabOrdersByArea(uid, where, size, status, area)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ErrorObserver<GrabOrderResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GrabOrderResponse grabOrderResponse) {
                        // Only code 0 reaches the list; any other code falls through, leaving the
                        // spinner to onComplete.
                        if (grabOrderResponse.getCode() == 0) {
                            Log.d(TAG, "grabOrderResponse:" + grabOrderResponse.getData());
                            getView().showGrabOrderList(grabOrderResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String m) {
                        getView().showMessage(m);
                        // The spinner is hidden here as well, because a failed request may not
                        // reach onComplete.
                        getView().closeRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "___complete________");
                        getView().closeRefreshing();
                    }
                });
    }

}
