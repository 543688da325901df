/*
 * UI-side receiver for request results and errors, keyed by a tag string.
 */
package cn.garrotro.miao.oldnet;

public interface DomCallbackListener {
    /**
     * 回调接口，用于通知UI层，数据已经变化
     */
    void onDataChanged(String tag, Object data);

    /**
     * 回调接口，用于通知UI层，数据获取产生了异常
     *
     * @param errCode
     */
    void onError(String tag, String errCode);
}
