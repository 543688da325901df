/*
 * Default pool parameters under the DOWNLOAD_THREAD_POOL key.
 */
package cn.jalvovio.visitor.function.threadpool.config;

/**
 * 下载线程池的配置（DOWNLOAD_THREAD_POOL）
 */
public class DownloadThreadPoolConfig extends DefaultThreadPoolConfig {

    public DownloadThreadPoolConfig() {
        super("DOWNLOAD_THREAD_POOL");
    }
}
