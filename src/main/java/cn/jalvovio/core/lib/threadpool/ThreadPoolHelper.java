/*
 * Non-instantiable holder class with no members beyond its private constructor.
 */
package cn.jalvovio.core.lib.threadpool;

public final class ThreadPoolHelper {
    private ThreadPoolHelper(){};

}
