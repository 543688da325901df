/*
 * Binds a fixed scheduled-pool name to the shared manager. The constructor asks the manager to
 * create a pool of poolSize threads under that name if none exists yet. The schedule methods then
 * forward the task to the manager by name. The constructor is protected, so instances come from
 * this package or from subclasses.
 */
package cn.jalvovio.core.lib.threadpool.entity;

import cn.jalvovio.core.lib.threadpool.BasePriorityTask;
import cn.jalvovio.core.lib.threadpool.ThreadPoolManager;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public  class DefaultScheduledThreadPool {

    protected String name = "DEFAULT_SCHEDULED_THREAD_POOL";

    protected int poolSize = 4;

    protected ThreadPoolManager manager;

    protected DefaultScheduledThreadPool(){
        manager = ThreadPoolManager.getInstance();
        createPoolIfAbsent();
    }

    /**
     * When a scheduled pool with this name already exists, poolSize is not applied and the
     * existing pool is reused.
     */
    protected boolean createPoolIfAbsent(){
        if(!manager.hasScheduledThreadPool(name)){
            manager.newScheduledThreadPool(name, poolSize);
        }
        return manager != null;
    }


    /**
     * Yields null once the named scheduled pool has been shut down and removed from the manager,
     * since the manager never recreates it.
     */
    public ScheduledFuture schedule(BasePriorityTask task, long delay, TimeUnit unit){
        return manager.schedule(name, task, delay, unit);
    }

    public ScheduledFuture scheduleAtFixedRate(BasePriorityTask task, long initialDelay, long period, TimeUnit unit){
        return manager.scheduleAtFixedRate(name, task, initialDelay, period, unit);
    }

    public ScheduledFuture scheduleWithFixedDelay(BasePriorityTask task, long initialDelay, long delay, TimeUnit unit){
        return manager.scheduleWithFixedDelay(name, task, initialDelay, delay, unit);
    }




}
