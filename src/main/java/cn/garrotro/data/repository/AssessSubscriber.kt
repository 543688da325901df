/*
 * Forwards a HealthAssess result or an error code and message to the home callback. The base class
 * runs before the callback sees the result or error.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.domain.repository.IHomeRepository

class AssessSubscriber constructor(
        private val callback: IHomeRepository.Callback<HealthAssess>) : ProgressSuscriber<HealthAssess>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: HealthAssess) {
        super.onNext(t)
        callback.success(t)
    }
}
