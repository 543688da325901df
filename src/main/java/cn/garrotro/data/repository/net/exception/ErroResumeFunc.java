/*
 * Used as an onErrorResumeNext handler, it replaces any upstream error with an error Observable
 * carrying the ResponeThrowable that ExceptionHandle builds for it.
 */
package cn.garrotro.data.repository.net.exception;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 由于访问网络失败后，进入这里 处理异常
 *
 * @param <T>
 */
public class ErroResumeFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(@NonNull Throwable e) throws Exception {
        //ExceptionHandle为处理异常的驱动器
     return Observable.error(ExceptionHandle.handleException(e));
    }
}
