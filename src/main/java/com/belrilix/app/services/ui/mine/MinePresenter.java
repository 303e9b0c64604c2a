/*
 * Loads a user's bank card list and profile data for a MineView through the two API clients passed
 * to the constructor, each request keyed by the stored user id. Both requests run with the
 * schedulers from RxSchedulers and are resubscribed on error as RetryWithDelay(2L) decides. Only
 * responses with code 0 reach the view, which is looked up with getView() when a result arrives.
 * Card list errors are only logged, while profile errors also pass through ErrorObserver, whose
 * showError hook forwards the message to the view.
 */
package com.belrilix.app.services.ui.mine;

import android.util.Log;

import com.belrilix.app.services.data.AccountApi;
import com.belrilix.app.services.data.ErrorObserver;
import com.belrilix.app.services.data.WalletApi;
import com.belrilix.app.services.data.response.CardListResponce;
import com.belrilix.app.services.data.response.NurseInfoResponse;
import com.belrilix.app.services.mvp.BasePresenter;
import com.belrilix.app.services.rxjava.RetryWithDelay;
import com.belrilix.app.services.rxjava.RxSchedulers;
import com.belrilix.app.services.utils.SecurityUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MinePresenter extends BasePresenter<MineView> {
    private static final String TAG = MinePresenter.class.getSimpleName();

    AccountApi loginServiceApi;
    WalletApi mineApi;


    public MinePresenter(AccountApi loginServiceApi, WalletApi mineApi) {
        this.loginServiceApi = loginServiceApi;
        this.mineApi = mineApi;
    }

    public void getCardListData(int utype) {
        // The timestamp is read once so that the sign below and the request carry the same ts;
        // reading it twice could send a pair that does not match.
        String ts = SecurityUtils.getTimestamp();
        String sign = SecurityUtils.getSign(SecurityUtils.getUserId(), ts);
        mineApi.fetchBankCards(SecurityUtils.getUserId(), utype, ts, sign)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new Observer<CardListResponce>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(CardListResponce responce) {
                        // A null response or a non-zero code is dropped without any call to the
                        // view.
                        if (responce != null && responce.getCode() == 0) {
                            Log.d(TAG, "___________\n CardListResponce:" + responce.getMessage());
                            // A null or empty card list is also skipped, so the view is called
                            // only with at least one card and otherwise keeps what it already
                            // shows.
                            if (responce.getData() != null && responce.getData().size() > 0) {
                                getView().GetCardDataResponse(responce.getData());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Card list failures are only logged and the view is not told.
                        Log.d(TAG, "CardListResponce___error________" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "CardListResponce___complete________");
                    }
                });
    }

    public void getUserData(String utype, final Boolean refreshView) {

        // Unlike the card request, this call sends no timestamp or sign, and utype is passed as a
        // String.
        loginServiceApi.fetchNurseInfo(SecurityUtils.getUserId(), utype)
                .compose(RxSchedulers.applySchedulers())
                .retryWhen(new RetryWithDelay(2L))
                .subscribe(new ErrorObserver<NurseInfoResponse>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NurseInfoResponse responce) {
                        if (responce.getCode() == 0) {
                            Log.d(TAG, "___________\n NurseInfoResponse:" + responce.getMessage());
                            // refreshView is passed through unchanged as the view's second
                            // argument.
                            getView().GetUserDataResponse(responce.getData(), refreshView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs ErrorObserver's own error handling before logging; removing this
                        // call would bypass that base behaviour.
                        super.onError(e);
                        Log.d(TAG, "NurseInfoResponse___error________" + e.getMessage());
                    }

                    @Override
                    public void showError(String error) {
                        // Any message handed to showError is shown through the view.
                        getView().showMessage(error);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "NurseInfoResponse___complete________");
                    }

                });


    }


}
