/*
 * Lazily created singleton that hands tasks to the upload thread pool registered under
 * "UPLOAD_THREAD_POOL" with ThreadPoolManager.
 */
package cn.garrotro.miao.oldnet.upload.utils;

import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.garrotro.miao.threadpool.entity.UploadThreadPool;

/**
 * 构建线程池
 */

public class ThreadPool {

    private static ThreadPool threadPoolInstance;
    protected UploadThreadPool executor;

    private ThreadPool() {
        // The pool is looked up once, on the first getInstence call; the cast throws
        // ClassCastException if that entry is another type.
        executor = (UploadThreadPool) ThreadPoolManager.getInstance().getThreadPoolEntity("UPLOAD_THREAD_POOL");
    }

    public static ThreadPool getInstence() {
        if (threadPoolInstance == null) {
            synchronized (ThreadPool.class) {
                if (threadPoolInstance == null) {
                    threadPoolInstance = new ThreadPool();
                }
            }
        }
        return threadPoolInstance;
    }


    public void execute(BasePriorityTask task) {
        executor.execute(task);
    }


}
