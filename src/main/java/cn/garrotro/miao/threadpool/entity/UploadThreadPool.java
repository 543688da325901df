/*
 * Reuses the default pool setup under its own name, so upload tasks get a pool separate from the
 * others.
 */
package cn.garrotro.miao.threadpool.entity;

/**
 * Desc: 上传任务 线程池
 */

public class UploadThreadPool extends DefaultThreadPool {
    public static final String THREAD_POOL_NAME = "UPLOAD_THREAD_POOL";
    protected int coreSize = 2;
    protected int maxSize = 4;


    public UploadThreadPool() {
        super(THREAD_POOL_NAME);
    }


}
