/*
 * Reuses the default pool setup under its own name, giving network tasks a separate pool.
 */
package cn.garrotro.miao.threadpool.entity;

/**
 * Desc: 网络任务线程池
 */

public class NetThreadPool extends DefaultThreadPool {
    public static final String THREAD_POOL_NAME = "NET_THREAD_POOL";
    protected int coreSize = 6;


    public NetThreadPool() {
        super(THREAD_POOL_NAME);
    }


}
