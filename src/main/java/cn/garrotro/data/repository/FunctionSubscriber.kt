/*
 * Relays the function list to the home callback on success, and the code and message on failure.
 * The base class handling always runs first.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.domain.repository.IHomeRepository

class FunctionSubscriber constructor(
        private val callback: IHomeRepository.Callback<List<FunctionVo>>) : ProgressSuscriber<List<FunctionVo>>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: List<FunctionVo>) {
        super.onNext(t)
        callback.success(t)
    }
}
