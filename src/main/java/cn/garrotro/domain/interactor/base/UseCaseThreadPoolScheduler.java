/*
 * Runs use-case work on a bounded thread pool and delivers results by calling the callback
 * directly, on whichever thread reports them.
 */
package cn.garrotro.domain.interactor.base;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread scheduler using a pool.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    public static final int POOL_SIZE = 2;
    public static final int MAX_POOL_SIZE = 20;
    public static final int TIMEOUT = 30;

    ThreadPoolExecutor mThreadPoolExecutor;

    public UseCaseThreadPoolScheduler() {
        // There are two core threads and a queue of two, and the pool then grows to at most 20
        // threads, with threads above the core ended after 30 idle seconds. With 20 running and
        // two queued, a 23rd task is rejected and handled by execute.
        mThreadPoolExecutor= new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, TIMEOUT,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(POOL_SIZE));
    }

    @Override
    public void execute(Runnable runnable) {
        // A rejected runnable is run on the calling thread, so it still runs and its callback
        // is still called.
        try {
            mThreadPoolExecutor.execute(runnable);
        }catch (RejectedExecutionException rejected){
            runnable.run();
        }catch (Exception ignored){

        }
    }

    /**
     * There is no thread switch: onSuccess runs on the thread that calls this method, and onError
     * below works the same way.
     */
    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(
            final V response, final UseCase.UseCaseCallback<V> useCaseCallback) {
        useCaseCallback.onSuccess(response);
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(int errorCode, String msg,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback) {
        useCaseCallback.onError(errorCode, msg);
    }
}
