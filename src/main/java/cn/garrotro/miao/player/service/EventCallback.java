package cn.garrotro.miao.player.service;

/**
 * 定时关闭接口
 */

public interface EventCallback<T> {
    /**
     * 获取时间
     * @param t
     */
    void onEvent(T t);
}
