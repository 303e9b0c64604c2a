/*
 * Base fragment that owns a presenter, acts as its view and forwards each lifecycle callback to
 * MvpFragmentDelegateImpl. Unlike the activity, the presenter is resolved and attached in
 * onViewCreated and only then added as a lifecycle observer. EventBus registration spans onCreate
 * to onDestroy, where the view is also detached. presenter must be set by onViewCreated, since
 * createPresenter only returns the field.
 */
package com.belrilix.app.services.mvp;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uber.autodispose.AutoDisposeConverter;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.rxjava.RxLifecycleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mvp架构的fragment
 * <p>
 * * BaseFragment.onViewCreated -> BasePresenter.attachView
 * *
 * * BaseFragment.onDestroy -> BasePresenter.detachView
 * *
 *
 * @param <T>
 * @param <P>
 */
public abstract class MvpFragment<T extends RefreshView, P extends BasePresenter<T>>
        extends Fragment
        implements RefreshView, MvpCallback<T, P> {
    protected P presenter;

    private MvpFragmentDelegate<T, P> mvpDelegate;

    private MvpFragmentDelegate<T, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpFragmentDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    protected ApiManager apiManager;

    @Override
    public P createPresenter() {
        return presenter;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public T getMvpView() {
        // Unchecked cast; the subclass itself must implement T.
        return (T) this;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiManager = new ApiManager(getContext());
        EventBus.getDefault().register(this);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getMvpDelegate().onCreateView(inflater, container, savedInstanceState);
        // The delegate's return value is discarded; the fragment's view comes from super or from a
        // subclass override.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
        // If the view is recreated, attachView builds a new proxy and addObserver ignores an
        // observer it already holds; nothing detaches between onDestroyView and the next
        // onViewCreated.
        initLifecycleObserver(getLifecycle());
    }

    protected void initLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(presenter);
    }


    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // Scoped to the fragment itself, not to its view's lifecycle.
        return RxLifecycleUtils.bindLifecycle(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching here rather than in onDestroyView keeps the presenter attached while the
        // fragment has no view.
        getMvpDelegate().onDestroy();
    }

    //处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object message) {

    }


}
