/*
 * Sends RxJava request Observables: each call overload maps every item through ResultMapper,
 * replaces errors with the stream ErrorResumeFunction returns, subscribes and disposes on the
 * scheduler from io.reactivex.e.a_2.b(), and delivers to the observer on the Android main thread.
 * Overloads taking several sources first join them with Observable.concat.
 */
package cn.garrotro.jalvovio.net;

import cn.garrotro.miao.net.exception.ErrorResumeFunction;
import cn.garrotro.miao.net.function.ResultMapper;
import cn.garrotro.miao.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.net.upload.UploadProgressCallback;
import cn.garrotro.miao.net.upload.builder.UploadRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 请求的发送
 */

public class ReClient {

    /**
     * Returning the subscriber works because ProgressSuscriber is also a Disposable; disposing it
     * stops delivery to it.
     */
    public static Disposable call(Observable observable, ProgressSuscriber subscriber) {
        addSubscribe(observable, subscriber);
        return subscriber;
    }

    public static void call(Observable observable, Observer subscriber) {
        addSubscribe(observable, subscriber);
    }


    private static void addSubscribe(Observable observable, Observer subscriber) {
        // Subscription happens here, before the call returns; the observer never sees a raw
        // upstream error, only what the stream from ErrorResumeFunction emits in its place.
        observable.map(new ResultMapper())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(io.reactivex.e.a_2.b())
                .unsubscribeOn(io.reactivex.e.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    public static void call(Observable observable1, Observable observable2, Observer observer) {
        // concat subscribes to each source only after the previous one completes, so requests run
        // in argument order; since error handling follows concat, an error in observable1 means
        // observable2 is never subscribed.
        Observable.concat(observable1, observable2)
                .map(new ResultMapper())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(io.reactivex.e.a_2.b())
                .unsubscribeOn(io.reactivex.e.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void call(Observable observable1, Observable observable2, Observable observable3, Observer observer) {
        Observable.concat(observable1, observable2, observable3)
                .map(new ResultMapper())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(io.reactivex.e.a_2.b())
                .unsubscribeOn(io.reactivex.e.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void call(Observable observable1, Observable observable2, Observable observable3, Observable observable4, Observer observer) {
        Observable.concat(observable1, observable2, observable3, observable4)
                .map(new ResultMapper())
                .onErrorResumeNext(new ErrorResumeFunction())
                .subscribeOn(io.reactivex.e.a_2.b())
                .unsubscribeOn(io.reactivex.e.a_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 创建文件上传请求
     */
    public static UploadRequestBuilder upload() {
        return new UploadRequestBuilder();
    }

    /**
     * Each call returns a fresh builder, so no upload state is shared between calls.
     */
    public static UploadRequestBuilder upload(UploadProgressCallback callback) {
        return new UploadRequestBuilder(callback);
    }
}
