/*
 * Named wrapper that holds pool settings in fields and registers a matching executor with the
 * shared manager. The constructor runs ensurePool, which builds ThreadPoolParameters from these
 * fields and calls newThreadPool only when the name is unregistered. execute then forwards tasks
 * by name. Subclasses pass their own name to super and so get executors with these same default
 * settings.
 */
package cn.jalvovio.core.lib.threadpool.entity;

import cn.jalvovio.core.lib.threadpool.BasePriorityTask;
import cn.jalvovio.core.lib.threadpool.ThreadPoolManager;
import cn.jalvovio.core.lib.threadpool.bean.ThreadPoolParameters;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;

public class DefaultThreadPool {

    public static final String THREAD_POOL_NAME = "DEFAULT_THREAD_POOL";
    
    protected int coreSize = 2;          //核心线程总数
    protected int maxSize = 4;           //线程池所容许最大个数.  而WORK_SIZE  是阻塞队列 +  线程池 的总可容纳个数
    protected int workSize = 10;         //线程池（阻塞队列+线程池）总可容纳个数
    /**
     * PriorityBlockingQueue hands tasks out in compareTo order, so a BasePriorityTask with a
     * higher priority value is taken before lower ones; each entity has its own queue instance.
     */
    protected BlockingQueue<Runnable> queue = new PriorityBlockingQueue<>();
    protected RejectedExecutionHandler handler;
    /**
     * Policy 2 selects the caller-runs handler in newThreadPool; the handler field is consulted
     * only when policy is 0.
     */
    protected int policy = 2;
    protected int keepAliveTime = 300;   //空线程允许存活时间
    protected TimeUnit unit = TimeUnit.SECONDS;

    protected String name;
    protected ThreadPoolManager manager;

    public DefaultThreadPool(){
        this(THREAD_POOL_NAME);
    }

    /**
     * ensurePool runs inside this constructor, so values a subclass assigns after super() cannot
     * affect the executor being created.
     */
    public DefaultThreadPool(String name){
        this.name = name;
        manager = ThreadPoolManager.getInstance();
        ensurePool();
    }

    protected ThreadPoolParameters buildParameters(){
        ThreadPoolParameters poolParameters = new ThreadPoolParameters(name);
        poolParameters.KEEP_ALIVE_TIME = keepAliveTime;
        poolParameters.MAXIMUM_POOL_SIZE = maxSize;
        poolParameters.CORE_POOL_SIZE = coreSize;
        poolParameters.WORK_SIZE = workSize;
        poolParameters.UNIT = unit;
        poolParameters.handler = handler;
        poolParameters.POLICY = policy;
        poolParameters.mBlockingQueue = queue;
        return poolParameters;
    }

   /**
    * @Description
    *    确保线程池存在
    *
    * @return true:存在了,false:不存在
    */
    protected boolean ensurePool(){
        if(!manager.hasThreadPool(name)){
            ThreadPoolParameters poolParameters = buildParameters();
            // newThreadPool returns -1 only for null parameters, which buildParameters never
            // produces, so this branch returns true in practice.
            int result = manager.newThreadPool(poolParameters);
            if(result == 1 || result == 0){
                return true;
            }else{
                return false;
            }
        }else{
            return true; //已经存在了
        }
    }

    /**
     * If the named pool has been shut down and removed, the manager builds a replacement from
     * name-only parameters, not from this entity's fields.
     */
    public void execute(BasePriorityTask task){
        manager.execute(name, task);
    }
}
