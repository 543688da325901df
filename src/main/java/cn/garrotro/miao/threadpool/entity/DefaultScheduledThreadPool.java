/*
 * Wraps a scheduled pool held by the shared ThreadPoolManager singleton under a fixed name, so
 * callers can schedule BasePriorityTask work without passing the pool name. The constructor gets
 * the manager and registers a four-core-thread pool if none exists under that name, and each
 * schedule method forwards its task, delays and unit to the manager with poolName.
 */
package cn.garrotro.miao.threadpool.entity;

import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 定时任务线程池
 */

public class DefaultScheduledThreadPool {
    protected String poolName = "DEFAULT_SCHEDULED_THREAD_POOL";
    protected int corePoolSize = 4;


    protected ThreadPoolManager manager;


    /**
     * Field initializers run before this body, so createPoolIfAbsent sees the name and size above;
     * manager has to be assigned first because the check calls it.
     */
    protected DefaultScheduledThreadPool() {
        manager = ThreadPoolManager.getInstance();
        createPoolIfAbsent();

    }




    /**
     * 创建线程池
     */
    protected boolean createPoolIfAbsent() {
        // Only the first instance creates the pool; later instances find it under the same name
        // and reuse it.
        if (!manager.hasScheduledThreadPool(poolName)) {
            manager.newScheduledThreadPool(poolName, corePoolSize);

            if (manager == null) return false;
        }

        return true;

    }



    public ScheduledFuture<?> schedule(BasePriorityTask beeTask, long initialDelay, TimeUnit unit) {
        return manager.schedule(poolName, beeTask, initialDelay, unit);
    }


    /**
     * 以一定频率执行
     */
    public ScheduledFuture<?> scheduleAtFixedRate(BasePriorityTask beeTask, long initialDelay, long period, TimeUnit unit) {
        return manager.scheduleAtFixedRate(poolName, beeTask, initialDelay, period, unit);
    }


    /**
     * 以固定间隔延迟执行
     */
    public ScheduledFuture<?> scheduleWithFixedDelay(BasePriorityTask beeTask, long initialDelay, long delay, TimeUnit unit) {
        return manager.scheduleWithFixedDelay(poolName, beeTask, initialDelay, delay, unit);
    }



}
