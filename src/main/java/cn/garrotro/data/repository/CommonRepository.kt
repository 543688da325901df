/*
 * Sends a task-completion request and hands the result to the caller's callback. The request runs
 * through ReClient.async with a ProgressSuscriber, whose onErro and onNext hooks first run their
 * base behaviour and then forward to callback.error or callback.success. The returned Disposable
 * lets the caller cancel the request.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.common.TaskStateVo
import cn.garrotro.domain.repository.ICommonRepository
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CommonRepository @Inject constructor() : ICommonRepository {

    /**
     * The API client is fetched once for each repository instance and reused for every call.
     */
    private var miaoNewApi = ApiFactory.getMiaoNewApi()

    override fun taskComplete(hashMap: Map<String, String>,
                              callback: ICommonRepository.Callback<TaskStateVo>): Disposable? {
        return ReClient.async(miaoNewApi.updateTaskComplete(hashMap), object : ProgressSuscriber<TaskStateVo>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
                callback?.error(code, msg)
            }

            override fun onNext(t: TaskStateVo) {
                super.onNext(t)
                callback?.success(t)
            }
        })
    }

}
