/*
 * Entity for the pool named UPLOAD_THREAD_POOL, whose executor the superclass constructor creates
 * with DefaultThreadPool's settings.
 */
package cn.jalvovio.core.lib.threadpool.entity;

public class UploadThreadPool extends DefaultThreadPool {

    public static final String THREAD_POOL_NAME = "UPLOAD_THREAD_POOL";

    public UploadThreadPool() {
        super(THREAD_POOL_NAME);
        minThreads = 2;
        maxThreads = 4;
    }

    protected int minThreads;
    protected int maxThreads;
}
