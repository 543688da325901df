/*
 * Base Observer that subscribers extend by overriding the empty hooks onStart, onNext, onCompleted
 * and onErro. It keeps the upstream Disposable in an atomic reference so the subscriber can
 * dispose itself. Errors of the wrapped response type go to the shared error handler first, then
 * optionally to the subclass.
 */
package cn.garrotro.data.repository.net.subscribers;

import cn.garrotro.data.repository.net.RxErrorHandlerProxy;
import cn.garrotro.data.repository.net.exception.ExceptionHandle;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 处理异常
 */

public class ProgressSuscriber<T> implements Observer<T>, Disposable {
    /**
     * Holds the upstream Disposable. It is set once in onSubscribe and swapped for the DISPOSED
     * marker by dispose.
     */
    final AtomicReference<Disposable> subscription = new AtomicReference<>();

    @Override
    public void dispose() {
        DisposableHelper.dispose(subscription);
    }

    @Override
    public boolean isDisposed() {
        return subscription.get() == DisposableHelper.DISPOSED;
    }


    @Override
    public void onComplete() {
        onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Errors of any other type are only printed, and no hook is called.
        if (e instanceof ExceptionHandle.ResponeThrowable) {
            ExceptionHandle.ResponeThrowable throwable = (ExceptionHandle.ResponeThrowable) e;
            throwable.getThrowable();
            RxErrorHandlerProxy.getInstance().onErro(throwable.getThrowable(), throwable.getCode(), throwable.getMessage());
            // 错误码 1000 不回调给子类
            if (throwable.getCode() == 1000) {
                return;
            }
            onErro(throwable.getCode(), throwable.getMessage());
        }

    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        // setOnce rejects a second subscription, so onStart runs at most once.
        if (EndConsumerHelper.setOnce(this.subscription, disposable, getClass())) {
            onStart();
        }
    }

    @Override
    public void onNext(T o) {
    }

    protected void onStart() {
    }

    public void onCompleted() {
    }

    protected void onErro(int code, String errorMsg) {
    }
}
