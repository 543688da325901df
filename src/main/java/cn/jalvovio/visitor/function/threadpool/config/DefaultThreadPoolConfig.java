/*
 * Supplies a pool key to ThreadPoolParameters: DEFAULT_THREAD_POOL by default, or a name passed by
 * a subclass or caller.
 */
package cn.jalvovio.visitor.function.threadpool.config;

import cn.garrotro.miao.threadpool.bean.ThreadPoolParameters;

/**
 * 线程池配置：默认池（DEFAULT_THREAD_POOL），或以给定的名字为键的池；只是参数，不建线程池
 */
public class DefaultThreadPoolConfig extends ThreadPoolParameters {

    public DefaultThreadPoolConfig() {
        this("DEFAULT_THREAD_POOL");
    }

    public DefaultThreadPoolConfig(String poolKey) {
        super(poolKey);
    }
}
