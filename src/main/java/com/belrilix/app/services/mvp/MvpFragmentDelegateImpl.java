/*
 * Fragment delegate whose only active hooks are onViewCreated, which resolves the presenter and
 * attaches the view through MvpPresenterHelper, and onDestroy, which detaches it; the other
 * callbacks do nothing.
 */
package com.belrilix.app.services.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MvpFragmentDelegateImpl<T extends RefreshView, P extends BasePresenter<T>>
        implements MvpFragmentDelegate<T, P> {
    private MvpPresenterHelper<T, P> helper;

    /**
     * Takes a raw MvpCallback, so the presenter and view types go unchecked.
     */
    public MvpFragmentDelegateImpl(MvpCallback mvpCallback) {
        helper = new MvpPresenterHelper<>(mvpCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Null is acceptable because MvpFragment discards this value.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        helper.createPresenter();
        helper.attachView2();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {


    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        helper.detachView2();
    }


}
