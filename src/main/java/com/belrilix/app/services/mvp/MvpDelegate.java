/*
 * The two lifecycle hooks an activity forwards so that its presenter is bound on create and
 * unbound on destroy.
 */
package com.belrilix.app.services.mvp;

import android.os.Bundle;

public interface MvpDelegate<T extends RefreshView, P extends BasePresenter<T>> {

    /**
     * mvp模式下activity(或fragment) 绑定presenter(功能点)对象
     *
     * @param savedInstanceState
     */
    void onCreate(Bundle savedInstanceState);


    /**
     * mvp模式下activity(或fragment) 解绑presenter(功能点)对象
     */
    void onDestroy();
}
