/*
 * Activity delegate that, through MvpPresenterHelper, resolves the presenter and attaches the view
 * in onCreate, then detaches it in onDestroy.
 */
package com.belrilix.app.services.mvp;

import android.os.Bundle;

public class MvpActivityDelegate<T extends RefreshView, P extends BasePresenter<T>>
        implements MvpDelegate<T, P> {
    private MvpPresenterHelper<T, P> helper;

    public MvpActivityDelegate(MvpCallback<T, P> mvpCallback) {
        helper = new MvpPresenterHelper<T, P>(mvpCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        helper.createPresenter();
        helper.attachView2();
    }


    @Override
    public void onDestroy() {
        helper.detachView2();
    }


}
