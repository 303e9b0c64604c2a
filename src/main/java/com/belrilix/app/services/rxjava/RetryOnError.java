package com.belrilix.app.services.rxjava;

/**
 * retryWhen handler used by background requests; same rule as RetryWithDelay.
 */
public class RetryOnError extends RetryWithDelay {
    public RetryOnError(int maxRetries) {
        super(maxRetries);
    }
}
