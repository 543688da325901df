/*
 * Default pool parameters under the NET_THREAD_POOL key.
 */
package cn.jalvovio.visitor.function.threadpool.config;

/**
 * 网络任务线程池的配置（NET_THREAD_POOL）
 */
public class NetThreadPoolConfig extends DefaultThreadPoolConfig {

    public NetThreadPoolConfig() {
        super("NET_THREAD_POOL");
    }
}
