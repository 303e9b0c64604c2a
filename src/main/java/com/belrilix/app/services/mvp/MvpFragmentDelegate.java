/*
 * Fragment lifecycle hooks that MvpFragment forwards one-to-one, so an implementation can create
 * and attach the presenter and detach it later.
 */
package com.belrilix.app.services.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MvpFragment 委托对象
 * 封装了对应 presenter(功能点) 的操作
 * <p>
 * 1、创建 Presenter
 * 2、attachView/detachView
 *
 * @param <T>
 * @param <P>
 */
public interface MvpFragmentDelegate<T extends RefreshView, P extends BasePresenter<T>> {

    /**
     * MvpFragment ignores the returned view.
     */
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

}
