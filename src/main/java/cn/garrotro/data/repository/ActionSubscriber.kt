/*
 * Adapts a progress subscriber to the home callback for the action list. Errors and each list
 * received go to the callback after the base class has handled them.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.ActionInfo
import cn.garrotro.domain.repository.IHomeRepository

class ActionSubscriber constructor(
        private val callback: IHomeRepository.Callback<List<ActionInfo>>) : ProgressSuscriber<List<ActionInfo>>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: List<ActionInfo>) {
        super.onNext(t)
        callback.success(t)
    }
}
