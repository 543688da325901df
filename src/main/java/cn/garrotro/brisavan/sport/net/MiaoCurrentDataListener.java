/*
 * Callback for current data; the generic method lets each caller receive its own DataBean subtype.
 */
package cn.garrotro.brisavan.sport.net;

import cn.jalvovio.lib.model.DataBean;

/**
 * 当前数据（运动、睡眠、血压、血糖、瘦身），没有数据时为 null
 */
public interface MiaoCurrentDataListener {
    <T extends DataBean> void onDataResponse(T dataBean);

    void onError(int code, String msg);
}
