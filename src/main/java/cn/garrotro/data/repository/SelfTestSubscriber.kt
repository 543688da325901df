/*
 * Forwards the self-test state, or an error code and message, to the home callback. The base class
 * handling always runs first.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.SelfTestVo
import cn.garrotro.domain.repository.IHomeRepository

class SelfTestSubscriber constructor(private val callback: IHomeRepository.Callback<SelfTestVo>) : ProgressSuscriber<SelfTestVo>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: SelfTestVo) {
        super.onNext(t)
        callback.success(t)
    }
}
