/*
 * Default pool parameters under the UPLOAD_THREAD_POOL key.
 */
package cn.jalvovio.visitor.function.threadpool.config;

/**
 * 上传线程池的配置（UPLOAD_THREAD_POOL）
 */
public class UploadThreadPoolConfig extends DefaultThreadPoolConfig {

    public UploadThreadPoolConfig() {
        super("UPLOAD_THREAD_POOL");
    }
}
