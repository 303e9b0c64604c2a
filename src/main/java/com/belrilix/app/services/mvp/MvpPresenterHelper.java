/*
 * Wraps an MvpCallback and adds null checks around the presenter and view, so the delegates fail
 * with NullPointerException instead of binding nothing.
 */
package com.belrilix.app.services.mvp;

import android.util.Log;

/**
 * Presenter(功能点) 绑定帮助对象
 * 可以被Activity 或者 Fragment使用
 *
 * @param <T>
 * @param <P>
 */
public class MvpPresenterHelper<T extends RefreshView, P extends BasePresenter<T>>
        implements MvpCallback<T, P> {
    private MvpCallback<T, P> callback;

    public MvpPresenterHelper(MvpCallback<T, P> mvpCallback) {
        callback = mvpCallback;
    }

    @Override
    public P createPresenter() {
        // Looks up the existing presenter first and asks for a new one only when none is set; the
        // result is written back so that later getPresenter calls find it.
        P presenter = callback.getPresenter();

        if (presenter == null) {
            presenter = callback.createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("presenter不能为空");
        }
        callback.setPresenter(presenter);
        return presenter;
    }

    @Override
    public P getPresenter() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("presenter不能为空");
        }
        return presenter;
    }
    @Override
    public void setPresenter(P presenter) {
        callback.setPresenter(presenter);
    }

    @Override
    public T getMvpView() {
        T mvpView = callback.getMvpView();
        if (mvpView == null) {
            throw new NullPointerException("view 不能为空");
        }
        return mvpView;
    }

    /**
     * 绑定presenter
     */
    public void attachView2() {
        // Throws unless a presenter is already set, which is why the delegates call
        // createPresenter first.
        getPresenter().attachView(getMvpView());
    }

    /**
     * 解绑presenter
     */
    public void detachView2() {
        Log.i("AChilde","detachView!!!");
        getPresenter().detachView();
    }

}
