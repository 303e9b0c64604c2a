package com.belrilix.app.services.mvp;

/**
 * Activity 与 Fragment 操作Presenter的方法集
 * 关联 view 与 Presenter(功能点) 对象
 *
 * @param <T>
 * @param <P>
 */
public interface MvpCallback<T extends RefreshView, P extends BasePresenter<T>> {
    /**
     * 新建Presenter
     *
     * @return
     */
    P createPresenter();

    /**
     * 获取Presenter对象
     *
     * @return
     */
    P getPresenter();

    /**
     * Called by the helper with the resolved presenter, so that later getPresenter calls return
     * it.
     */
    void setPresenter(P presenter);

    /**
     * 生成对应的mvpview
     *
     * @return
     */
    T getMvpView();
}
