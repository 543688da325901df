/*
 * Process-wide registry of named executors, keyed by string in three maps: plain
 * ThreadPoolExecutors, ScheduledThreadPoolExecutors, and cached DefaultThreadPool entity wrappers.
 * Plain pools come into existence lazily through newThreadPool, getThreadPool or execute, or are
 * registered ready-made through addThreadPool; scheduled pools must be created or added before any
 * schedule call, which never creates one. Callers then submit or schedule work by name alone. The
 * shutdown methods stop a pool and drop it from its map, so a later lookup or execute under the
 * same name builds a fresh pool.
 */
package cn.jalvovio.core.lib.threadpool;

import android.text.TextUtils;

import cn.jalvovio.core.lib.threadpool.bean.ThreadPoolParameters;
import cn.jalvovio.core.lib.threadpool.entity.DefaultThreadPool;
import cn.jalvovio.core.lib.threadpool.entity.DownloadThreadPool;
import cn.jalvovio.core.lib.threadpool.entity.NetThreadPool;
import cn.jalvovio.core.lib.threadpool.entity.UploadThreadPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ThreadPoolManager instance;

    private ThreadPoolManager() {
        poolEntities = new HashMap<String, DefaultThreadPool>();
        threadPools = new HashMap<String, ThreadPoolExecutor>();
        scheduledThreadPools = new HashMap<String, ScheduledThreadPoolExecutor>();
    }

    public static ThreadPoolManager getInstance() {
        if(instance == null) instance = new ThreadPoolManager();
        return instance;
    }

    /**
     * Entity wrappers returned by getThreadPoolEntity, cached by name; shutdown methods never
     * remove entries from this map.
     */
    private HashMap<String, DefaultThreadPool> poolEntities;
    private HashMap<String, ThreadPoolExecutor> threadPools;
    private HashMap<String, ScheduledThreadPoolExecutor> scheduledThreadPools;

    /**
     * The first registration under a name wins: if the name is taken, the existing pool is
     * returned and the passed pool is left unregistered for the caller to manage. An empty name or
     * a null pool yields null.
     */
    public ThreadPoolExecutor addScheduledThreadPool(String name, ScheduledThreadPoolExecutor scheduledThreadPool){
        if(TextUtils.isEmpty(name) || scheduledThreadPool == null) return null;
        if(hasScheduledThreadPool(name)){
            return scheduledThreadPools.get(name);
        }else{
            scheduledThreadPools.put(name, scheduledThreadPool);
            return scheduledThreadPool;
        }
    }

    /**
     * @Description 添加ThreadPool
     * @param threadPool 存储一个线程池实例
     */
    public ThreadPoolExecutor addThreadPool(String name, ThreadPoolExecutor threadPool){
        // Same first-wins rule as addScheduledThreadPool; newThreadPool relies on this, calling it
        // only after checking that the name is free.
        if(TextUtils.isEmpty(name) || threadPool == null) return null;
        if(hasThreadPool(name)){
            return threadPools.get(name);
        }else{
            threadPools.put(name, threadPool);
            return threadPool;
        }
    }

    /**
     * @Description
     *    提交一个简单任务: 交付于指定线程池执行
     * @param name 线程池的名称
     */
    public boolean execute(String name, Runnable runnable){
        // An unknown name gets a new pool here built by BaseThreadPoolExecutor from name-only
        // parameters, not through newThreadPool, so POLICY selection and poolEntities are
        // bypassed. It returns true once the task is handed over, but rejection is left to the
        // pool's handler.
        if(TextUtils.isEmpty(name)) return false;
        ThreadPoolExecutor threadPool = null;
        if(threadPools.containsKey(name)){
            threadPool = threadPools.get(name);
            threadPool.execute(runnable);
        } else{
            threadPool = new BaseThreadPoolExecutor(new ThreadPoolParameters(name));
            threadPools.put(name, threadPool);
            threadPool.execute(runnable);
        }
        return true;
    }

    /**
     * Lookup only: unlike getThreadPool, a missing scheduled pool is never created and null is
     * returned.
     */
    public ThreadPoolExecutor getScheduledThreadPool(String name){
        if(!TextUtils.isEmpty(name) && hasScheduledThreadPool(name))
            return scheduledThreadPools.get(name);
        else return null;
    }

    /**
     * @Description 获取一个指定 name 的 线程池
     */
    public ThreadPoolExecutor getThreadPool(String name){
        // A missing pool is created through newThreadPool from name-only parameters and then
        // looked up again, so the second lookup depends on those parameters carrying the same
        // name.
        if(!TextUtils.isEmpty(name) && hasThreadPool(name))
            return threadPools.get(name);
        else{
            newThreadPool(new ThreadPoolParameters(name));
            return threadPools.get(name);
        }
    }

    /**
     * @Description 获取一个指定 name 的 线程池实体
     */
    public DefaultThreadPool getThreadPoolEntity(String name){
        DefaultThreadPool entity = null;
        // The null-value check means a null stored under the name is replaced with a newly built
        // entity.
        if(poolEntities.containsKey(name) && poolEntities.get(name) != null){
            entity = poolEntities.get(name);
        } else{
            // The four known names map to their dedicated subclasses, and any other name gets a
            // plain DefaultThreadPool carrying that name. Constructing an entity also registers
            // its executor with this manager through ensurePool.
            if(DefaultThreadPool.THREAD_POOL_NAME.equals(name))
                entity = new DefaultThreadPool();
            else if(NetThreadPool.THREAD_POOL_NAME.equals(name))
                entity = new NetThreadPool();
            else if(DownloadThreadPool.THREAD_POOL_NAME.equals(name))
                entity = new DownloadThreadPool();
            else if(UploadThreadPool.THREAD_POOL_NAME.equals(name))
                entity = new UploadThreadPool();
            else
                entity = new DefaultThreadPool(name);

            poolEntities.put(name, entity);
        }
        return entity;
    }

    /**
     * Checks only the key, with no empty-name test, so callers check the name themselves.
     */
    public boolean hasScheduledThreadPool(String name){
        return scheduledThreadPools.containsKey(name);
    }

    /**
     * @Description 是否存在 指定名字的 ThreadPool
     */
    public boolean hasThreadPool(String name){
        return threadPools.containsKey(name);
    }

    public ScheduledThreadPoolExecutor newScheduledThreadPool(String name, int threadCount){
        if(TextUtils.isEmpty(name)) return null;
        if(hasScheduledThreadPool(name)){
            return scheduledThreadPools.get(name);
        }else{
           // Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which makes
           // the cast hold. If the name already exists, threadCount is ignored and the existing
           // pool is returned.
           ScheduledThreadPoolExecutor scheduledThreadPool =  (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(threadCount);
           addScheduledThreadPool(name, scheduledThreadPool);
           return scheduledThreadPool;
        }

    }

    /**
     * @Description
     *    新建 线程池, 按 POLICY 选择拒绝策略
     *
     * @return 1: 成功, 0: 已存在, -1: 参数不存在
     */
    public int newThreadPool(ThreadPoolParameters parameters){
        // Return codes follow the order of the checks: -1 for null parameters, 0 if a pool with
        // that name is already registered (nothing is replaced), otherwise 1 after creation.
        if(parameters == null) return -1;

        //如果线程池已经存在,则不创建
        if(hasThreadPool(parameters.name)) return 0;


        ThreadPoolExecutor newThreadPool;

        // POLICY picks the rejection handler: 0 uses the caller's handler (a null handler makes
        // the ThreadPoolExecutor constructor throw NullPointerException), 1 abort, 2 caller-runs,
        // 3 discard, 4 discard-oldest, and any other value uses the executor's default. The
        // keep-alive time is always read as seconds here. For example, DefaultThreadPool passes
        // policy 2, so saturated work runs on the submitting thread.
        if(parameters.POLICY == 0){
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue,
                    parameters.handler);

        }else if(parameters.POLICY == 1){
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue,
                    new ThreadPoolExecutor.AbortPolicy());

        }else if(parameters.POLICY == 2){
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue,
                    new ThreadPoolExecutor.CallerRunsPolicy());
        }else if(parameters.POLICY == 3){
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
        }else if(parameters.POLICY == 4){
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue,
                    new ThreadPoolExecutor.DiscardOldestPolicy()
            );
        }else{
            newThreadPool = new ThreadPoolExecutor(
                    parameters.CORE_POOL_SIZE,
                    parameters.MAXIMUM_POOL_SIZE,
                    parameters.KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    parameters.mBlockingQueue);
        }


        // 新建后,添加到 threadPools 中去
        addThreadPool(parameters.name, newThreadPool);

        return 1;
    }


    /**
     * Returns null when the name is empty or no scheduled pool is registered under it, including
     * after it was shut down; otherwise it runs the task once after the delay.
     */
    public ScheduledFuture schedule(String name, Runnable task, long delay, TimeUnit unit){
        if(TextUtils.isEmpty(name) || !scheduledThreadPools.containsKey(name))
            return null;

        ScheduledThreadPoolExecutor pool = scheduledThreadPools.get(name);
        return pool.schedule(task, delay, unit);
    }

    /**
     * Fixed rate measures the period from the start of each run, and the returned future is null
     * under the same name rules as schedule.
     */
    public ScheduledFuture scheduleAtFixedRate(String name, Runnable task, long initialDelay, long period, TimeUnit unit){
        if(TextUtils.isEmpty(name) || !scheduledThreadPools.containsKey(name))
            return null;

        ScheduledThreadPoolExecutor pool = scheduledThreadPools.get(name);
        return pool.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    /**
     * Fixed delay measures the delay from the end of one run to the start of the next.
     */
    public ScheduledFuture scheduleWithFixedDelay(String name, Runnable task, long initialDelay, long delay, TimeUnit unit){
        if(TextUtils.isEmpty(name) || !scheduledThreadPools.containsKey(name))
            return null;

        ScheduledThreadPoolExecutor pool = scheduledThreadPools.get(name);
        return pool.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }

    /**
     * @Description 关闭指定名字的 线程池. 关闭后的线程池,将不可用. 所有提交过的任务都将执行
     */
    public void shutdown(String name){
        // After removal, the entity cached in poolEntities still forwards execute calls here,
        // which then creates a replacement pool under the same name.
        if(TextUtils.isEmpty(name) || !threadPools.containsKey(name))
            return;

        ThreadPoolExecutor pool = threadPools.get(name);
        pool.shutdown();
        threadPools.remove(name);
    }

    public void shutdownAll() {
        // Entries are removed through the iterators so the maps can shrink during iteration
        // without ConcurrentModificationException. Plain pools are stopped first, then scheduled
        // ones, and poolEntities is left untouched.
        Iterator<String> poolNames = threadPools.keySet().iterator();
        while(poolNames.hasNext()){
            String name = poolNames.next();
            ThreadPoolExecutor pool = threadPools.get(name);
            pool.shutdown();
            poolNames.remove();
        }
        Iterator<String> scheduledPoolNames = scheduledThreadPools.keySet().iterator();
        while(scheduledPoolNames.hasNext()){
            String name = scheduledPoolNames.next();
            ScheduledThreadPoolExecutor scheduledThreadPool = scheduledThreadPools.get(name);
            scheduledThreadPool.shutdown();
            scheduledPoolNames.remove();
        }
    }

    /**
     * @Description 立即关闭指定名字的 线程池, 并将其移除
     */
    public void shutdownNow(String name){
        // shutdownNow interrupts running tasks, and the list of queued tasks it returns is
        // discarded here.
        if(TextUtils.isEmpty(name) || !threadPools.containsKey(name))
            return;

        ThreadPoolExecutor pool = threadPools.get(name);
        pool.shutdownNow();
        threadPools.remove(name);
    }

    /**
     * Same as shutdownNow but for the scheduled map; pending delayed and periodic tasks are
     * dropped.
     */
    public void shutdownNowScheduledThreadPool(String name){
        if(TextUtils.isEmpty(name) || !scheduledThreadPools.containsKey(name))
            return;

        ScheduledThreadPoolExecutor scheduledThreadPool = scheduledThreadPools.get(name);
        scheduledThreadPool.shutdownNow();
        scheduledThreadPools.remove(name);
    }

    /**
     * Graceful stop: already-submitted delayed tasks may still run per the executor's shutdown
     * policy before it terminates.
     */
    public void shutdownScheduledThreadPool(String name){
        if(TextUtils.isEmpty(name) || !scheduledThreadPools.containsKey(name))
            return;

        ScheduledThreadPoolExecutor scheduledThreadPool = scheduledThreadPools.get(name);
        scheduledThreadPool.shutdown();
        scheduledThreadPools.remove(name);
    }

}
