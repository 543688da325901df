/*
 * Methods the main-thread handler calls, one per download status value.
 */
package cn.garrotro.miao.oldnet.download;

import cn.garrotro.miao.oldnet.download.bean.DownloadBean;

public interface IDownloadCallBack {
    void onStart(DownloadBean bean);

    void onProgress(DownloadBean bean);

    void onSuccee(DownloadBean bean);

    void onFail(DownloadBean bean);
}
