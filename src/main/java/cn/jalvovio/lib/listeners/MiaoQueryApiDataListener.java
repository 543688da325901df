/*
 * Receives a whole ArrayList of one DataBean subtype at once, with the DataTypeEnum naming the
 * kind of record in the list.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.enums.DataTypeEnum;
import java.util.ArrayList;

/**
 * 从服务端取的数据
 */
public interface MiaoQueryApiDataListener {
    <T extends DataBean> void onApiDataResponse(DataTypeEnum dataTypeEnum, ArrayList<T> list);

    void onError(int code, String msg);
}
