/*
 * Base presenter that hands the view to subclasses through a dynamic proxy and tracks a lifecycle
 * owner. attachView wraps the view in a proxy whose handler forwards each call only while the view
 * is still attached, so subclasses can call getView() from async callbacks without null checks.
 * The owner arrives in onCreate and is needed by bindLifecycle; onDestroy clears the owner and
 * detaches the view.
 */
package com.belrilix.app.services.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDisposeConverter;
import com.belrilix.app.services.rxjava.IPresenter;
import com.belrilix.app.services.rxjava.RxLifecycleUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class BasePresenter<V extends RefreshView> implements IPresenter {

    private LifecycleOwner lifecycleOwner;
    private WeakReference<V> weakView;
    /**
     * Proxy returned by getView(); it stays non-null after detach, and its calls then do nothing.
     */
    private V proxyView;

    public V getView() {
        return proxyView;
    }

    private boolean isViewAttached() {
        return weakView != null && weakView.get() != null;
    }

    public void attachView(V view) {
        weakView = new WeakReference<>(view);
        // 方法拦截
        ClassLoader loader = view.getClass().getClassLoader();
        Class<?>[] interfaces = view.getClass().getInterfaces();
        // The handler holds a strong reference to the view until detachView clears it, while the
        // weak reference decides whether calls pass through.
        InvocationHandler h = new ViewInvocationHandler(weakView.get());
        // 生产了一个实现了接口interfaces,且方法调用会分发到参数h中的新类对象
        proxyView = (V) Proxy.newProxyInstance(loader, interfaces, h);
    }

    public void detachView() {
        if (isViewAttached()) {
            ((ViewInvocationHandler) Proxy.getInvocationHandler(proxyView)).view = null;
            weakView.clear();
            weakView = null;
        }
    }

    private class ViewInvocationHandler implements InvocationHandler {
        private RefreshView view;

        public ViewInvocationHandler(RefreshView view) {
            this.view = view;
        }

        /**
         * 根据 View 的可见性情况分发 view(中转) 的方法
         * 即判断是否执行真实 view 的方法
         * View Detached 后将不执行真实 view 的方法
         *
         * @param proxy
         * @param method
         * @param args
         * @return
         * @throws Throwable
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {


            // After detach, calls return null and never reach the view.
            return isViewAttached() ? method.invoke(view, args) : null;
        }
    }


    /**
     * 绑定生命周期，lifecycleOwner 销毁时中断当前绑定的请求
     *
     * @param <T>
     * @return
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        // Valid only between the owner's create and destroy events, since onCreate sets the owner
        // and onDestroy clears it.
        if (lifecycleOwner == null)
            throw new NullPointerException("lifecycleOwner is null");
        return RxLifecycleUtils.bindLifecycle(lifecycleOwner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        lifecycleOwner = null;
        detachView();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

}
