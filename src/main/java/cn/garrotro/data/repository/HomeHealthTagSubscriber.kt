/*
 * Sends the health tag list from the network call to the home callback, and reports errors with
 * code and message. The base handling runs first.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.TagInfoVo
import cn.garrotro.domain.repository.IHomeRepository

class HomeHealthTagSubscriber constructor(private val callback: IHomeRepository.Callback<List<TagInfoVo>>): ProgressSuscriber<List<TagInfoVo>>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: List<TagInfoVo>) {
        super.onNext(t)
        callback.success(t)
    }
}
