/*
 * Subscriber for star-info requests that adds nothing to ProgressSuscriber: its error and result
 * callbacks only pass through to the base class.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber

class StartInfoSubscriber : ProgressSuscriber<HomeBoxStarInfoBean>() {
    override fun onErro(code: Int, msg: String) {
        super.onErro(code, msg)
    }

    override fun onNext(t: HomeBoxStarInfoBean) {
        super.onNext(t)
    }
}
