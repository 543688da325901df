/*
 * Reuses the default pool setup under its own name, so download tasks get a pool separate from the
 * others.
 */
package cn.garrotro.miao.threadpool.entity;

/**
 * Desc: 下载任务线程池
 */

public class DownloadThreadPool extends DefaultThreadPool {
    public static final String THREAD_POOL_NAME = "DOWNLOAD_THREAD_POOL";
    protected int coreSize = 2;
    protected int maxSize = 4;


    public DownloadThreadPool() {
        super(THREAD_POOL_NAME);
    }


}
