package com.belrilix.app.services.rxjava;

import com.belrilix.app.services.data.ApiException;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * retryWhen handler: resubscribes up to maxRetries times, one second apart, on network errors.
 * A business error (ApiException) is passed on at once.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final long maxRetries;
    private int retryCount;

    public RetryWithDelay(long maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (!(throwable instanceof ApiException) && ++retryCount <= maxRetries) {
                    return Observable.timer(1, TimeUnit.SECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
