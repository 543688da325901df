/*
 * Keeps named ThreadPoolExecutor instances in a map and hands out cached pool configuration
 * objects by key. createPool builds a standard executor from a ThreadPoolParameters bean, picks
 * its rejection handler from POLICY, and stores it through registerExecutor. execute2 runs a task
 * on the executor stored under a name, building one on first use. getPoolConfig creates each
 * config object lazily and caches it, choosing a subclass for four fixed keys.
 */
package cn.jalvovio.visitor.function.threadpool;

import android.text.TextUtils;

import cn.jalvovio.visitor.function.threadpool.config.DefaultThreadPoolConfig;
import cn.jalvovio.visitor.function.threadpool.config.DownloadThreadPoolConfig;
import cn.jalvovio.visitor.function.threadpool.config.NetThreadPoolConfig;
import cn.jalvovio.visitor.function.threadpool.config.UploadThreadPoolConfig;
import cn.garrotro.miao.threadpool.BaseThreadPoolExecutor;
import cn.garrotro.miao.threadpool.bean.ThreadPoolParameters;

import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager2 {

    /**
     * Filled only by getPoolConfig, which holds one config object per key and replaces an entry
     * mapped to null.
     */
    private HashMap<String, DefaultThreadPoolConfig> poolConfigs = new HashMap<>();
    /**
     * Filled by registerExecutor and execute2. Once an executor is stored under a name, it stays
     * there and later registrations do not replace it.
     */
    private HashMap<String, ThreadPoolExecutor> executors = new HashMap<>();
    private HashMap<String, ScheduledThreadPoolExecutor> scheduledExecutors = new HashMap<>();

    private static ThreadPoolManager2 instance;

    private ThreadPoolManager2(){

    }

    /**
     * Lazily creates the single manager on the first call. Later calls return that same object.
     */
    public static ThreadPoolManager2 getInstance(){
        if (instance == null){
            instance = new ThreadPoolManager2();
        }
        return instance;
    }

    /**
     * Returns -1 for a null config. Returns 0 when config.name already has an executor; in that
     * case nothing is built and the existing one is kept. Returns 1 after building and registering
     * a new executor. KEEP_ALIVE_TIME is read as seconds. For example, POLICY 2 gives
     * CallerRunsPolicy, so a saturated pool runs the task on the submitting thread.
     */
    public int createPool(ThreadPoolParameters config){
        if (config == null){
            return -1;
        }
        if (hasExecutor(config.name)){
            return 0;
        } else {
            ThreadPoolExecutor executor;
            // rejectedPolicy: 0 custom handler, 1 abort, 2 caller runs, 3 discard, 4 discard oldest
            if (config.POLICY == 1){
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue, new ThreadPoolExecutor.AbortPolicy());
            } else if (config.POLICY == 2){
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue, new ThreadPoolExecutor.CallerRunsPolicy());
            } else if (config.POLICY == 3){
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue, new ThreadPoolExecutor.DiscardPolicy());
            } else if (config.POLICY == 4){
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
            } else if (config.POLICY == 0){
                // Passes config.handler as is. The ThreadPoolExecutor constructor throws
                // NullPointerException if that handler is null.
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue, config.handler);
            } else {
                // Any POLICY outside 0 to 4, such as 7, falls through to the constructor without a
                // handler, which uses the JDK default AbortPolicy.
                executor = new ThreadPoolExecutor(config.CORE_POOL_SIZE,
                        config.MAXIMUM_POOL_SIZE, config.KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                        config.mBlockingQueue);
            }
            // hasExecutor was just false, so this stores the new executor. The exception is an
            // empty or null name: registerExecutor then stores nothing, yet 1 is still returned.
            registerExecutor(config.name, executor);
            return 1;
        }
    }

    /**
     * The first registration under a key wins. A later call with the same key returns the stored
     * executor and discards the argument. Returns null for an empty key or a null executor.
     */
    public ThreadPoolExecutor registerExecutor(String key, ThreadPoolExecutor executor) {
        if (TextUtils.isEmpty(key) || executor == null) {
            return null;
        }
        if (!hasExecutor(key)) {
            executors.put(key, executor);
            return executor;
        }
        return executors.get(key);
    }

    /**
     * Checks only the plain executor map, not scheduledExecutors.
     */
    public boolean hasExecutor(String key) {
        return executors.containsKey(key);
    }

    /**
     * An unknown key gets a BaseThreadPoolExecutor built from ThreadPoolParameters(key) on first use,
     * and that executor is reused afterwards. Returns false only for an empty key.
     */
    public boolean execute2(String key, Runnable task) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (executors.containsKey(key)) {
            // ThreadPoolExecutor.execute throws NullPointerException for a null task and applies
            // the pool's rejection handler when the pool is saturated.
            executors.get(key).execute(task);
        } else {
            ThreadPoolExecutor executor = new BaseThreadPoolExecutor(new ThreadPoolParameters(key));
            executors.put(key, executor);
            executor.execute(task);
        }
        return true;
    }

    /**
     * Example: "NET_THREAD_POOL" yields a NetThreadPoolConfig on the first call, and later calls
     * return that same cached object. Any unlisted key, such as "images", yields a
     * DefaultThreadPoolConfig("images"). A null key also takes that branch and is stored under the
     * null key.
     */
    public DefaultThreadPoolConfig getPoolConfig(String poolKey){
        if (!poolConfigs.containsKey(poolKey) || poolConfigs.get(poolKey) == null){
            DefaultThreadPoolConfig threadPoolConfig;
            if ("DEFAULT_THREAD_POOL".equals(poolKey)){
                threadPoolConfig = new DefaultThreadPoolConfig();
            } else if ("NET_THREAD_POOL".equals(poolKey)){
                threadPoolConfig = new NetThreadPoolConfig();
            } else if ("DOWNLOAD_THREAD_POOL".equals(poolKey)) {
                threadPoolConfig = new DownloadThreadPoolConfig();
            } else if ("UPLOAD_THREAD_POOL".equals(poolKey)) {
                threadPoolConfig = new UploadThreadPoolConfig();
            } else {
                threadPoolConfig = new DefaultThreadPoolConfig(poolKey);
            }
            poolConfigs.put(poolKey, threadPoolConfig);
        }
        // Reads back from the map, so both the cached path and the freshly created path return the
        // stored object.
        return poolConfigs.get(poolKey);
    }
}
