/*
 * Passes the banner list or an error from the network call on to the home callback. The base
 * handler is called first in both cases.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.domain.repository.IHomeRepository

class BannerSubscriber constructor(
        private val callback: IHomeRepository.Callback<List<BannerInfo>>) : ProgressSuscriber<List<BannerInfo>>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: List<BannerInfo>) {
        super.onNext(t)
        callback.success(t)
    }
}
