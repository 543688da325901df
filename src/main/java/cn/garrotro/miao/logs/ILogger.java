/*
 * Single-method logging sink taking a priority, tag, message and optional throwable.
 */
package cn.garrotro.miao.logs;

public interface ILogger {

    void log(int priority, String tag, String message, Throwable throwable);
}
