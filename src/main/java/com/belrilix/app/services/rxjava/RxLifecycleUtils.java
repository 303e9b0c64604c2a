/*
 * Builds an AutoDispose converter whose scope ends when the given owner's Lifecycle reaches
 * ON_DESTROY, so a stream passed through it is disposed at that point. Each requestScope call
 * makes a fresh CompletableSubject, registers an observer that completes it on destroy, and
 * returns it. An owner that is already DESTROYED gets an already-completed scope instead.
 */
package com.belrilix.app.services.rxjava;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * Disposes a subscription when its owner is destroyed.
 */
public class RxLifecycleUtils {
    public static <T> AutoDisposeConverter<T> bindLifecycle(final LifecycleOwner owner) {
        return AutoDispose.autoDisposable(new ScopeProvider() {
            @Override
            public CompletableSource requestScope() {
                final CompletableSubject destroyed = CompletableSubject.create();
                // An owner that is already destroyed never emits ON_DESTROY again, so the observer
                // would never fire; returning a completed Completable ends the scope at once.
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return Completable.complete();
                }
                owner.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    void onDestroy() {
                        // Completing the subject is the signal that makes AutoDispose dispose the
                        // bound subscription.
                        destroyed.onComplete();
                    }
                });
                return destroyed;
            }
        });
    }
}
