/*
 * Holds the settings for building a named ThreadPoolExecutor in a mutable bean: sizes, keep-alive
 * time, work queue, rejection handler and a numeric POLICY that picks a built-in rejection policy.
 * Each constructor overrides a subset of the public field defaults, and each instance gets its own
 * queue object.
 */
package cn.garrotro.miao.threadpool.bean;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;

public class ThreadPoolParameters {
	public String name;
	/**核心线程*/
	public int CORE_POOL_SIZE = 4;
	/**线程池最大线程数*/
	public int MAXIMUM_POOL_SIZE = 6;
	/**队列最大数*/
	public int WORK_SIZE = 10;
	/**线程池的阻塞队列*/
	public BlockingQueue<Runnable> mBlockingQueue = new PriorityBlockingQueue<>();
	/**
	 * Stays null unless one of the handler-taking constructors is used.
	 */
	public RejectedExecutionHandler handler;
	/**0 使用handler 1 抛出异常 2由调用线程执行当前任务 3忽略当前任务 4忽略旧任务*/
	public int POLICY = 2;
	/**超时时间 存活时间*/
	public int KEEP_ALIVE_TIME = 60;
	public TimeUnit UNIT = TimeUnit.SECONDS;

	public ThreadPoolParameters(String name) {
		// 默认
		this.name = name;
	}
	/**
	 * The maximum pool size stays at 6, and the queue stays the unbounded priority queue.
	 */
	public ThreadPoolParameters(String name, int timeout, int corePoolSize, int pro) {
		this.name = name;
		KEEP_ALIVE_TIME = timeout;
		CORE_POOL_SIZE = corePoolSize;
		POLICY = pro;
	}
	public ThreadPoolParameters(String name, int corePoolSize, int maximumPoolSize, int timeout, int workSize, int pro) {
		this.name = name;
		CORE_POOL_SIZE = corePoolSize;
		MAXIMUM_POOL_SIZE = maximumPoolSize;
		KEEP_ALIVE_TIME = timeout;
		WORK_SIZE = workSize;
		// The capacity must be positive, or ArrayBlockingQueue throws. For example, with 4 core
		// threads, 6 maximum threads and a workSize of 10, 4 tasks run and 10 wait, then 2 more
		// threads start, and the 17th concurrent task is rejected according to POLICY.
		mBlockingQueue = new ArrayBlockingQueue<>(workSize);
		POLICY = pro;
	}
	public ThreadPoolParameters(String name, int timeout, int corePoolSize, RejectedExecutionHandler handler) {
		this.name = name;
		KEEP_ALIVE_TIME = timeout;
		CORE_POOL_SIZE = corePoolSize;
		POLICY = 0;
		this.handler = handler;
	}
	public ThreadPoolParameters(String name, int corePoolSize, int maximumPoolSize, int timeout, int workSize, RejectedExecutionHandler handler) {
		this.name = name;
		CORE_POOL_SIZE = corePoolSize;
		MAXIMUM_POOL_SIZE = maximumPoolSize;
		KEEP_ALIVE_TIME = timeout;
		WORK_SIZE = workSize;
		mBlockingQueue = new ArrayBlockingQueue<>(workSize);
		POLICY = 0;
		this.handler = handler;
	}
}
