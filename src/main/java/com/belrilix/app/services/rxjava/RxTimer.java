/*
 * Runs repeating ticks on the main thread. Every interval shares one static CompositeDisposable,
 * so cancel() stops every timer started so far, not just the latest one.
 */
package com.belrilix.app.services.rxjava;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Shared repeating timer: each interval ticks on the main thread until cancel() stops them all.
 */
public class RxTimer {
    private static CompositeDisposable disposables = new CompositeDisposable();

    public interface IntervalListener {
        void onInterval(long number);
    }

    public static void interval(long milliseconds, final IntervalListener listener) {
        // Observable.interval emits 0, 1, 2, … once per period on RxJava's computation scheduler.
        // With 1000 ms the listener gets 0 after one second and 1 after two seconds, each
        // delivered on the main thread.
        disposables.add(Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        listener.onInterval(number);
                    }
                }));
    }

    public static void cancel() {
        // clear() disposes the running timers but leaves the container usable, so interval() can
        // start new ones afterwards.
        disposables.clear();
    }
}
