/*
 * Entity for NET_THREAD_POOL; its executor is created inside the superclass constructor, before
 * threadLimit is assigned.
 */
package cn.jalvovio.core.lib.threadpool.entity;

public class NetThreadPool extends DefaultThreadPool {

    public static final String THREAD_POOL_NAME = "NET_THREAD_POOL";

    public NetThreadPool() {
        super(THREAD_POOL_NAME);
        threadLimit = 6;
    }

    protected int threadLimit;

}
