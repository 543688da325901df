/*
 * Callback for the home page data: one HomeAllDataInfo on success, code and message otherwise.
 */
package cn.garrotro.brisavan.sport.net;

import cn.garrotro.brisavan.sport.bean.HomeAllDataInfo;

/**
 * 首页各项数据
 */
public interface MiaoHomeAllDataListener {
    void onDataResponse(HomeAllDataInfo info);

    void onError(int code, String msg);
}
