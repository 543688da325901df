/*
 * Turns a use case's asynchronous answer into a blocking one: exe passes a fresh Run as the
 * callback to UseCaseHandler.exe and waits on its latch, and either callback stores the outcome
 * and its thread before releasing it. repository builds a dynamic proxy of an interface that
 * passes every call to an Answer.
 */
package cn.garrotro.domain.interactor;

import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;

import io.reactivex.disposables.Disposables;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Runs a use case the way the view models do (UseCaseHandler.exe) and waits for its answer. */
final class Run<R> implements UseCase.UseCaseCallback<R> {
    /**
     * A later second answer would only overwrite the fields; the latch is already at zero.
     */
    final CountDownLatch done = new CountDownLatch(1);
    R response;
    Integer errorCode;
    String errorMsg;
    /**
     * Lets tests check which thread the answer came on.
     */
    Thread thread;

    static <Q extends UseCase.RequestValues, R extends UseCase.ResponseValue> Run<R> exe(
            UseCase<Q, R> useCase, Q params) throws InterruptedException {
        Run<R> run = new Run<>();
        UseCaseHandler.exe(useCase, params, run);
        // The latch's release makes the fields written before countDown visible here; five silent
        // seconds fail with "no answer".
        assertTrue("no answer", run.done.await(5, TimeUnit.SECONDS));
        return run;
    }

    @Override
    public void onSuccess(R r) {
        response = r;
        thread = Thread.currentThread();
        done.countDown();
    }

    @Override
    public void onError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        thread = Thread.currentThread();
        done.countDown();
    }

    interface Answer {
        void answer(Method method, Object[] args) throws Exception;
    }

    /** A repository whose every call hands its arguments to answer and returns a Disposable. */
    @SuppressWarnings("unchecked")
    static <T> T repository(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            answer.answer(m, args);
            return Disposables.empty();
        });
    }
}
