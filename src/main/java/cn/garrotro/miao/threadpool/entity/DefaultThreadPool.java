/*
 * Registers a general pool with ThreadPoolManager under a name, built from the protected defaults
 * below (2 core and 4 max threads, a priority queue, 300-second keep-alive), and runs
 * BasePriorityTask items on it through the manager. The pool is created only when the manager has
 * none under that name, so instances with the same name share one pool. Subclasses pass their own
 * name to the one-argument constructor.
 */
package cn.garrotro.miao.threadpool.entity;

import cn.garrotro.miao.threadpool.BasePriorityTask;
import cn.garrotro.miao.threadpool.ThreadPoolManager;
import cn.garrotro.miao.threadpool.bean.ThreadPoolParameters;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;

/**
 * Desc: 默认线程池
 */

public class DefaultThreadPool {
    public static final String THREAD_POOL_NAME = "DEFAULT_THREAD_POOL";
    protected int corePoolSize = 2;
    protected int maxPoolSize = 4;
    protected int workQueueSize = 10;
    /**
     * Without a comparator, PriorityBlockingQueue orders by natural ordering, so every element it
     * receives must be Comparable.
     */
    protected BlockingQueue<Runnable> blockingQueue = new PriorityBlockingQueue<Runnable>();
    protected RejectedExecutionHandler rejectedHandler;
    protected int policy = 2;
    protected int keepAliveTime = 300;
    protected TimeUnit timeUnit = TimeUnit.SECONDS;
    protected ThreadPoolManager manager;

    protected String poolName;


    /**
     * Values set in a subclass's field initializers are not visible to buildParameters here,
     * because those initializers run only after super(...) returns.
     */
    public DefaultThreadPool(String poolName) {
        this.poolName = poolName;
        manager = ThreadPoolManager.getInstance();
        createPoolIfAbsent();

    }


    public DefaultThreadPool() {
        this(THREAD_POOL_NAME);
    }

    /**
     * Desc: 构建 线程池参数
     */
    protected ThreadPoolParameters buildParameters() {
        // Copies each tuning field into a new parameter object for the manager, so a changed
        // default affects only pools created after the change.
        ThreadPoolParameters parameters = new ThreadPoolParameters(poolName);
        parameters.KEEP_ALIVE_TIME = keepAliveTime;
        parameters.MAXIMUM_POOL_SIZE = maxPoolSize;
        parameters.CORE_POOL_SIZE = corePoolSize;
        parameters.WORK_SIZE = workQueueSize;
        parameters.UNIT = timeUnit;
        parameters.handler = rejectedHandler;
        parameters.POLICY = policy;
        parameters.mBlockingQueue = blockingQueue;
        return parameters;
    }


    /**
     * 创建线程池
     */
    protected boolean createPoolIfAbsent() {
        if (!manager.hasThreadPool(poolName)) {
            int code = manager.newThreadPool(buildParameters());
            // 0 and 1 both count as success
            if (code == 0 || code == 1)
                return true;
            // Any other code is a failure, but the constructor ignores the returned flag.
            return false;
        }

        // An existing pool counts as success and keeps the parameters it was first built with,
        // since buildParameters is not called.
        return true;

    }


    public void execute(BasePriorityTask beeTask) {
        // The task goes to whatever pool the manager holds under poolName.
        manager.execute(poolName, beeTask);
    }


}
