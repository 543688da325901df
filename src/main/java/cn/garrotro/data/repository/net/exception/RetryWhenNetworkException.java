/*
 * Used as a retryWhen handler: it pairs each upstream error with an attempt number and either
 * waits and resubscribes or passes the error on. Only ConnectException, SocketTimeoutException and
 * TimeoutException are retried, up to maxRetryCount times, with each wait retryIncreaseMillis
 * longer than the one before. Any other error ends the retry loop at once.
 */
package cn.garrotro.data.repository.net.exception;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryWhenNetworkException implements Function<Observable<? extends Throwable>, Observable<?>> {
    // retry次数
    private int maxRetryCount = 3;

    /** 延迟时间*/
    private long retryDelayMillis = 3000;

    /** 延迟递增时间*/
    private long retryIncreaseMillis = 3000;

    /**
     * Keeps the defaults: 3 retries, a first wait of 3000 ms, and each later wait 3000 ms longer.
     */
    public RetryWhenNetworkException() {

    }

    /**
     * Sets the retry count and first wait; the increment stays at its 3000 ms default.
     */
    public RetryWhenNetworkException(int maxRetryCount, long retryDelayMillis) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelayMillis = retryDelayMillis;
    }

    public RetryWhenNetworkException(int maxRetryCount, long retryDelayMillis, long retryIncreaseMillis) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelayMillis = retryDelayMillis;
        this.retryIncreaseMillis = retryIncreaseMillis;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> observable) throws Exception {
        // zipWith numbers the errors from 1 to maxRetryCount + 1; once that range is used up, the
        // zipped stream completes.
        return observable
                .zipWith(Observable.range(1, maxRetryCount + 1), new BiFunction<Throwable, Integer, Wrapper>() {
                    @Override
                    public Wrapper apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return new Wrapper(throwable, integer);
                    }
                })
                .flatMap(new Function<Wrapper, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Wrapper wrapper) throws Exception {
                        // The attempt number must stay below maxRetryCount + 1, so the last
                        // numbered error is passed on instead of retried.
                        if ((wrapper.throwable instanceof ConnectException
                                || wrapper.throwable instanceof SocketTimeoutException
                                || wrapper.throwable instanceof TimeoutException)
                                && wrapper.retryCount < maxRetryCount + 1) {
                            // A timer emission makes retryWhen resubscribe. With the defaults,
                            // attempts 1, 2 and 3 wait 3000, 6000 and 9000 ms, and error number 4
                            // is rethrown.
                            return Observable.timer(retryDelayMillis + (wrapper.retryCount - 1) * retryIncreaseMillis, TimeUnit.MILLISECONDS);
                        } else {
                            // Emitting the error ends the retry loop and delivers the error
                            // downstream unchanged.
                            return Observable.error(wrapper.throwable);
                        }
                    }
                });
    }

    /**
     * Pairs an error with its 1-based attempt number so flatMap can compute the wait.
     */
    private class Wrapper {
        private int retryCount;
        private Throwable throwable;

        public Wrapper(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.throwable = throwable;
        }
    }
}
