/*
 * Runs one static repeating timer at a time: interval cancels any running timer, then calls back
 * on the main thread with counts 0, 1, 2 and so on until cancel.
 */
package cn.garrotro.miao.appmain.tab.service.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 定时器：按间隔在主线程回调，一次只跑一个，cancel 停掉
 */
public class RxTimeUtils {

    private static Disposable disposable;

    public static void interval(long milliseconds, final IRxNext next) {
        // Cancelling first makes a second call replace the timer. The first tick comes after one
        // full interval: with 500 ms, count 0 arrives at 500 ms.
        cancel();
        disposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
