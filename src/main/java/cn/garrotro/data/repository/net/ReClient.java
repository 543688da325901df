/*
 * Static helpers that run Retrofit observables through one shared pipeline. Each emission is
 * mapped by HttpResultFunc, errors are replaced through ErroResumeFunc, and subscribing and
 * disposing happen on the io scheduler. Results are delivered on the Android main thread, except
 * in async, which delivers on the computation scheduler. Overloads taking several observables
 * concatenate them, so each request starts only after the previous one completes. Overloads taking
 * a ProgressSuscriber return it as the Disposable for cancelling.
 */
package cn.garrotro.data.repository.net;

import cn.garrotro.data.repository.net.exception.ErroResumeFunc;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.net.upload.UploadProgressCallback;
import cn.garrotro.data.repository.net.upload.request.UploadRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求客户端
 */


public class ReClient {

    public ReClient() {
    }

    /**
     * map sits before onErrorResumeNext, so a failure thrown inside HttpResultFunc is also handled
     * by ErroResumeFunc. Both operators run on io because they are upstream of observeOn; only the
     * observer's callbacks move to the main thread.
     */
    private static void subscribeObserver(Observable observable, Observer observer) {
        observable.map(new HttpResultFunc<>()).onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(observer);
    }

    /**
     * Same chain as subscribeObserver, but the subscriber's callbacks run on a computation thread,
     * not the main thread.
     */
    public static Disposable async(Observable observable, ProgressSuscriber subscriber) {
        observable.map(new HttpResultFunc<Object>()).
                onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(Schedulers.computation()).
                subscribe(subscriber);
        return subscriber;
    }

    /**
     * When the argument's static type is ProgressSuscriber, this overload is chosen over
     * call(Observable, Observer), so the caller gets a Disposable back.
     */
    public static Disposable call(Observable observable, ProgressSuscriber Suscriber) {
        subscribeObserver(observable, Suscriber);
        return Suscriber;
    }

    /**
     * concat subscribes to observable2 only after observable completes. An error from the first
     * source reaches onErrorResumeNext, which replaces the whole stream, so the second source is
     * then never subscribed.
     */
    public static void callConcat(Observable observable, Observable observable2, Observer subscriber) {
        Observable.concat(observable, observable2).map(new HttpResultFunc<Object>()).
                onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    /**
     * Returns a fresh UploadRequest with no progress callback.
     */
    public static UploadRequest upload() {
        return new UploadRequest();
    }


    public static void call(Observable observable, Observer subscriber) {
        subscribeObserver(observable, subscriber);
    }

    /**
     * Same as upload(), but the UploadProgressCallback is passed to the UploadRequest constructor.
     */
    public static UploadRequest upload(
            UploadProgressCallback uploadProgressCallback) {
        return new UploadRequest(uploadProgressCallback);
    }

    /**
     * doOnNext comes after observeOn, so action1 runs on the main thread just before the
     * subscriber's onNext for each item.
     */
    public static void call(Observable observable, Consumer action1,
                            Observer subscriber) {
        observable.map(new HttpResultFunc<Object>()).
                onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(action1).
                subscribe(subscriber);
    }

    /**
     * Concatenates the two sources through callConcat and returns the subscriber for cancelling.
     */
    public static Disposable call(Observable observable,
                                  Observable observable2,
                                  ProgressSuscriber subscriber) {
        callConcat(observable, observable2, subscriber);
        return subscriber;
    }

    /**
     * The three sources run strictly in the order given, through the same map, error and scheduler
     * steps.
     */
    public static void call(Observable observable,
                            Observable observable2,
                            Observable observable3,
                            Observer subscriber) {
        Observable.concat(observable, observable2, observable3).map(new HttpResultFunc<Object>()).
                onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }

    /**
     * Four-source form of the same concatenated pipeline.
     */
    public static void call(Observable observable,
                            Observable observable2,
                            Observable observable3,
                            Observable observable4,
                            Observer subscriber) {
        Observable.concat(observable, observable2, observable3, observable4)
                .map(new HttpResultFunc<Object>()).
                onErrorResumeNext(new ErroResumeFunc()).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(subscriber);
    }
}
