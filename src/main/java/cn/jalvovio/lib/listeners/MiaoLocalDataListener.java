/*
 * The generic onLocalDataResponse returns one DataBean subtype; a failure carries a code and
 * message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.lib.model.DataBean;

/**
 * 本机的数据（如今日步数）
 */
public interface MiaoLocalDataListener {
    <T extends DataBean> void onLocalDataResponse(T data);

    void onError(int code, String msg);
}
