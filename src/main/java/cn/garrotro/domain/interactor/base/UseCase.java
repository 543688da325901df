/*
 * Base type for request/response use cases: a caller stores request values and a callback, run()
 * passes those values to the subclass's executeUseCase, and results go back through
 * UseCaseCallback. Rx subscriptions made during execution are collected with addDisposable so that
 * dispose() can cancel them together.
 */
package cn.garrotro.domain.interactor.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Use cases are the entry points to the domain layer.
 *
 * @param <Q> the request type
 * @param <P> the response type
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
    private Q mRequestValues;
    private UseCaseCallback<P> mUseCaseCallback;

    /**
     * Created on the first addDisposable call, so it stays null, and unDisposable does nothing,
     * for a use case that never registered a subscription.
     */
    private CompositeDisposable mCompositeDisposable;
    public void addDisposable(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void setRequestValues(Q requestValues) {
        this.mRequestValues = requestValues;
    }

    public Q getRequestValues() {
        return mRequestValues;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback<P> mUseCaseCallback) {
        this.mUseCaseCallback = mUseCaseCallback;
    }

    /**
     * Package-private, so only code in this package can start execution; it reads the request
     * values last set, which are null if none were set.
     */
    void run() {
        executeUseCase(mRequestValues);
    }

    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    public void dispose(){
        unDisposable();
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(int errorCode, String errorMsg);
    }

    protected void unDisposable() {
        if (mCompositeDisposable != null) {
            if (!mCompositeDisposable.isDisposed()) {
                mCompositeDisposable.dispose();
            }
            mCompositeDisposable.clear();  // 将所有观察者清空,以解除引用关系,防止内存泄露
        }
    }
}
