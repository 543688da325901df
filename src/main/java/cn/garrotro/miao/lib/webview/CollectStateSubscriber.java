/*
 * Shows the collect state returned by a request on the host's discussView, and treats a null
 * result as state 0.
 */
package cn.garrotro.miao.lib.webview;

import cn.garrotro.data.entity.webview.NewsCollectBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

class CollectStateSubscriber extends ProgressSuscriber<NewsCollectBean> {

    final H5Activity host;

    CollectStateSubscriber(H5Activity activity) {
        this.host = activity;
    }

    @Override
    public void onNext(NewsCollectBean newsCollectBean) {
        super.onNext(newsCollectBean);
        if (newsCollectBean != null) {
            host.discussView.setCollectState(newsCollectBean.getIsCollect());
        } else {
            host.discussView.setCollectState(0);
        }
    }

}
