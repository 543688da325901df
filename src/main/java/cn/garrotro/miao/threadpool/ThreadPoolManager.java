/*
 * Keeps one process-wide registry of named executors, with plain pools, scheduled pools and
 * DefaultThreadPool entity objects each in its own HashMap. Callers get the single instance from
 * getInstance and then register or lazily create pools by name. Work is submitted through execute,
 * getThreadPool or the schedule methods. The shutdown methods stop a pool and also drop its map
 * entry, so a later call with the same name creates a fresh pool. Only execute locks a map, and
 * most methods return null or false for a null or empty name.
 */
package cn.garrotro.miao.threadpool;

import android.text.TextUtils;

import cn.garrotro.miao.threadpool.bean.ThreadPoolParameters;
import cn.garrotro.miao.threadpool.entity.DefaultThreadPool;
import cn.garrotro.miao.threadpool.entity.DownloadThreadPool;
import cn.garrotro.miao.threadpool.entity.NetThreadPool;
import cn.garrotro.miao.threadpool.entity.UploadThreadPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description: 线程池管理类
 */

public class ThreadPoolManager {
	/**
	 * Keyed by type string and filled lazily by getThreadPoolEntity; none of the shutdown methods
	 * clear it.
	 */
	private HashMap<String, DefaultThreadPool> entityPools;
	private HashMap<String, ThreadPoolExecutor> threadPools;				// 线程池集合
	private HashMap<String, ScheduledThreadPoolExecutor> scheduledThreadPools;	// 定时器线程池
	/**
	 * Created on first use inside the synchronized getInstance.
	 */
	private static ThreadPoolManager instance;								// 单例

	private ThreadPoolManager() {
		entityPools = new HashMap<String, DefaultThreadPool>();
		threadPools = new HashMap<>();
		scheduledThreadPools = new HashMap<>();
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (null == instance) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/**
	 * 添加一个定时器线程池
	 */
	public ThreadPoolExecutor addScheduledThreadPool(String name, ScheduledThreadPoolExecutor executor) {
		if (TextUtils.isEmpty(name) || executor == null) {
			return null;
		}
		// If the name is already taken, the given executor is neither stored nor shut down, and
		// the registered one is returned instead, so callers must use the return value.
		if (!hasScheduledThreadPool(name)) {
			scheduledThreadPools.put(name, executor);
			return executor;
		}
		return scheduledThreadPools.get(name);
	}

	/**
	 * 添加一个线程池
	 */
	public ThreadPoolExecutor addThreadPool(String name, ThreadPoolExecutor executor) {
		if (TextUtils.isEmpty(name) || executor == null) {
			return null;
		}

		if (!hasThreadPool(name)) {
			threadPools.put(name, executor);
			return executor;
		}

		return threadPools.get(name);
	}

	/**
	 * 在指定名字的线程池中执行任务，线程池不存在时按默认参数创建
	 */
	public boolean execute(String name, Runnable runnable) {
		if (!TextUtils.isEmpty(name)) {
			ThreadPoolExecutor threadPool;
			// Lookup and insert happen as one locked step, so two threads submitting to a new name
			// do not each create a pool.
			synchronized (threadPools) {
				threadPool = threadPools.get(name);
				if (threadPool == null) {
					// The default bean gives 4 core threads, 6 maximum threads, a 60-second
					// keep-alive and an unbounded PriorityBlockingQueue. Because that queue never
					// reports full, the pool never grows past 4 threads, and any tasks that wait
					// in the queue must be mutually comparable, for example BasePriorityTask
					// instances.
					threadPool = new BaseThreadPoolExecutor(new ThreadPoolParameters(name));// 默认参数创建线程池
					threadPools.put(name, threadPool);
				}
			}
			// Submission runs outside the lock, so a slow submission does not block lookups by
			// other callers.
			threadPool.execute(runnable);
			return true;
		}
		return false;
	}

	/**
	 * 获取执行定时器线程池
	 */
	public ThreadPoolExecutor getScheduledThreadPool(String name) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		if (hasScheduledThreadPool(name)) {
			return scheduledThreadPools.get(name);
		}

		return null;
	}

	/**
	 * 获取执行线程池
	 */
	public ThreadPoolExecutor getThreadPool(String name) {
		// An unknown name falls through to newThreadPool with default parameters, which registers
		// the pool. For a null or empty name, addThreadPool refuses to store it, so the lookup
		// below returns null.
		if (!TextUtils.isEmpty(name) && hasThreadPool(name)) {
			return threadPools.get(name);
		}
		newThreadPool(new ThreadPoolParameters(name));// 创建线程池
		return threadPools.get(name);
	}

	/**
	 * 获取执行线程池实体
	 */
	public DefaultThreadPool getThreadPoolEntity(String type) {
		// The four fixed type strings map to their own entity classes. Any other string, including
		// null, becomes a DefaultThreadPool built with that string, and the result is cached so
		// repeated calls return the same object.
		if (entityPools.containsKey(type) && entityPools.get(type) != null) {
			return entityPools.get(type);
		} else {
			DefaultThreadPool pool;
			if ("DEFAULT_THREAD_POOL".equals(type)) {
				pool = new DefaultThreadPool();
			} else if ("NET_THREAD_POOL".equals(type)) {
				pool = new NetThreadPool();
			} else if ("DOWNLOAD_THREAD_POOL".equals(type)) {
				pool = new DownloadThreadPool();
			} else if ("UPLOAD_THREAD_POOL".equals(type)) {
				pool = new UploadThreadPool();
			} else {
				pool = new DefaultThreadPool(type);
			}
			entityPools.put(type, pool);
			return pool;
		}
	}

	public boolean hasScheduledThreadPool(String name) {
		return scheduledThreadPools.containsKey(name);
	}

	public boolean hasThreadPool(String name) {
		return threadPools.containsKey(name);
	}

	public ScheduledThreadPoolExecutor newScheduledThreadPool(String name, int corePoolSize) {
		if (TextUtils.isEmpty(name)) {
			return null;
		}

		if (!hasScheduledThreadPool(name)) {
			// Executors.newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which this
			// cast relies on.
			ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool
					(corePoolSize);
			addScheduledThreadPool(name, executor);
			return executor;
		} else {
			return scheduledThreadPools.get(name);
		}
	}

	/**
	 * 创建一个线程池
	 */
	public int newThreadPool(ThreadPoolParameters params) {
		// Returns -1 for a null bean and 0 when the name is already registered, in which case
		// nothing is created. It returns 1 otherwise, including for an empty name that
		// addThreadPool then refuses to store.
		if (params == null) {
			return -1;
		}
		if (hasThreadPool(params.name)) {
			return 0;
		}
		ThreadPoolExecutor executor;
		// POLICY 0 uses the bean's handler, 1 to 4 pick the standard policies, and any other value
		// leaves the superclass default. The time unit is always seconds here, whatever the bean's
		// UNIT says.
		if (params.POLICY == 0) {
			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue, params.handler);
		} else if (params.POLICY == 1) {
			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue, new ThreadPoolExecutor.AbortPolicy());// 抛出异常
		} else if (params.POLICY == 2) {
			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue, new ThreadPoolExecutor.CallerRunsPolicy());// 由调用线程执行当前任务
		} else if (params.POLICY == 3) {
			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue, new ThreadPoolExecutor.DiscardPolicy());// 忽略当前任务
		} else if (params.POLICY == 4) {

			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());// 忽略旧任务
		} else {
			executor = new ThreadPoolExecutor(params.CORE_POOL_SIZE, params.MAXIMUM_POOL_SIZE, params.KEEP_ALIVE_TIME,
					TimeUnit.SECONDS, params.mBlockingQueue);
		}

		addThreadPool(params.name, executor);
		return 1;
	}

	/**
	 * 执行定时器线程池线程(在delay之后执行)
	 */
	public ScheduledFuture schedule(String type, Runnable runnable, long delay, TimeUnit timeUnit) {
		// Scheduled pools are never created here, unlike in execute; a pool must first be
		// registered through newScheduledThreadPool or addScheduledThreadPool, otherwise null is
		// returned.
		if (TextUtils.isEmpty(type) || !scheduledThreadPools.containsKey(type)) {
			return null;
		}
		return scheduledThreadPools.get(type).schedule(runnable, delay, timeUnit);
	}

	/**
	 * 执行定时器线程池线程（在initialDelay之后，每隔delay执行一次）
	 */
	public ScheduledFuture scheduleAtFixedRate(String type, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
		if (TextUtils.isEmpty(type) || !scheduledThreadPools.containsKey(type)) {
			return null;
		}
		// Start times are spaced by delay; if one run overruns, the next one starts late rather
		// than running at the same time.
		return scheduledThreadPools.get(type).scheduleAtFixedRate(runnable, initialDelay, delay, timeUnit);
	}

	/**
	 * 执行定时器线程池线程（以后每次执行的时间是上一次执行结束之后再延迟delay执行）
	 */
	public ScheduledFuture scheduleWithFixedDelay(String type, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
		if (TextUtils.isEmpty(type) || !scheduledThreadPools.containsKey(type)) {
			return null;
		}
		return scheduledThreadPools.get(type).scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
	}

	/**
	 * 关闭线程池
	 */
	public void shutdown(String name) {
		// Queued tasks still finish, but the name is freed at once, so a later execute with the
		// same name starts a new pool while the old one drains.
		if (!TextUtils.isEmpty(name) && threadPools.containsKey(name)) {
			threadPools.get(name).shutdown();
			threadPools.remove(name);
		}
	}

	/**
	 * 关闭所有线程池
	 */
	public void shutdownAll() {
		// Entries are removed through the key-set iterator, which writes back to the map and
		// avoids a ConcurrentModificationException during the loop.
		Set<String> tmpSet = threadPools.keySet();
		Iterator<String> tmpIt = tmpSet.iterator();
		String tmpKey;
		while (tmpIt.hasNext()) {
			tmpKey = tmpIt.next();
			threadPools.get(tmpKey).shutdown();
			tmpIt.remove();
		}

		tmpSet = scheduledThreadPools.keySet();
		tmpIt = tmpSet.iterator();
		while (tmpIt.hasNext()) {
			tmpKey = tmpIt.next();
			scheduledThreadPools.get(tmpKey).shutdown();
			tmpIt.remove();
		}
	}

	public void shutdownNow(String name) {
		if (!TextUtils.isEmpty(name) && threadPools.containsKey(name)) {
			// Interrupts running tasks and discards queued ones; the list of unrun tasks returned
			// by shutdownNow is dropped.
			threadPools.get(name).shutdownNow();
			threadPools.remove(name);
		}
	}

	/**
	 * 关闭定时器线程池并抛弃未执行的线程
	 */
	public void shutdownNowScheduledThreadPool(String name) {
		if (!TextUtils.isEmpty(name) && scheduledThreadPools.containsKey(name)) {
			scheduledThreadPools.get(name).shutdownNow();
			scheduledThreadPools.remove(name);
		}
	}

	/**
	 * 关闭定时器线程池线程其未执行的线程仍可继续执行
	 */
	public void shutdownScheduledThreadPool(String name) {
		if (!TextUtils.isEmpty(name) && scheduledThreadPools.containsKey(name)) {
			// Under default ScheduledThreadPoolExecutor settings, pending delayed tasks still run
			// after shutdown, but periodic tasks stop.
			scheduledThreadPools.get(name).shutdown();
			scheduledThreadPools.remove(name);
		}
	}
}
