/*
 * Base activity that owns a presenter and acts as its view. onCreate builds ApiManager, has the
 * delegate resolve the presenter and attach this activity, adds the activity to ActivityStack,
 * adds the presenter as a lifecycle observer and registers with EventBus. onDestroy reverses the
 * attach, the stack entry and the EventBus registration.
 */
package com.belrilix.app.services.mvp;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.uber.autodispose.AutoDisposeConverter;
import com.umeng.message.PushAgent;
import com.belrilix.app.services.data.ApiManager;
import com.belrilix.app.services.rxjava.RxLifecycleUtils;
import com.belrilix.app.services.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mvp模式的Activity
 *
 * presenter实例化,并绑定/解绑MVPVIEW
 *
 * @param <T>
 * @param <P>
 */
public abstract class MvpActivity<T extends RefreshView, P extends BasePresenter<T>>
        extends AppCompatActivity
        implements RefreshView, MvpCallback<T, P> {
    protected P presenter;

    private MvpDelegate<T, P> mvpDelegate;

    private ActivityStack exitUtils;

    protected ApiManager apiManager;

    private MvpDelegate<T, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpActivityDelegate<>(this);
        }
        return mvpDelegate;
    }

    /**
     * Returns the field, so a subclass must set presenter before super.onCreate or override this;
     * otherwise MvpPresenterHelper throws NullPointerException.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiManager = new ApiManager(MvpActivity.this);
        getMvpDelegate().onCreate(savedInstanceState);
        exitUtils = ActivityStack.getInstance();
        exitUtils.addActivity(this);
        // Runs after the delegate has confirmed that presenter is non-null, and lets the presenter
        // receive its LifecycleOwner for bindLifecycle.
        initLifecycleObserver(getLifecycle());
        //注册订阅者
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
    }


    private void initLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver(presenter);
    }


    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // Uses the activity directly, not the owner stored in the presenter.
        return RxLifecycleUtils.bindLifecycle(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may also detach on its own destroy event; detachView does nothing when
        // already detached.
        getMvpDelegate().onDestroy();
        exitUtils.removeActivity(this);
        //注销订阅者
        EventBus.getDefault().unregister(this);
    }


    //处理事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object message) {

    }


}
