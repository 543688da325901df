/*
 * Adds no behaviour to ThreadPoolExecutor: each constructor passes its arguments unchanged to the
 * matching superclass constructor. The constructor that takes ThreadPoolParameters reads the
 * sizes, keep-alive time, time unit, queue and handler from that bean, so
 * ThreadPoolManager.execute can build a pool from one object.
 */
package cn.garrotro.miao.threadpool;

import cn.garrotro.miao.threadpool.bean.ThreadPoolParameters;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description: 基础线程池
 */
public class BaseThreadPoolExecutor extends ThreadPoolExecutor {

	public BaseThreadPoolExecutor(ThreadPoolParameters parameter) {
		// Only the bean's handler field decides rejection here, and POLICY and WORK_SIZE are not
		// read. Unlike ThreadPoolManager.newThreadPool, this constructor honours the bean's UNIT.
		super(parameter.CORE_POOL_SIZE, parameter.MAXIMUM_POOL_SIZE, parameter.KEEP_ALIVE_TIME, parameter.UNIT,
				parameter.mBlockingQueue, parameter.handler);
	}

	public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
	}

	/**
	 * With no factory or handler given, the superclass defaults apply.
	 */
	public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	public BaseThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
	}
}
