/*
 * Reports a task as done for one job code and returns the repository's TaskStateVo wrapped in
 * Response. executeUseCase builds the request map and passes the repository's success or error
 * straight to useCaseCallback.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.common.TaskStateVo
import cn.garrotro.domain.repository.ICommonRepository
import javax.inject.Inject

class CommonUseCase @Inject constructor(val commonRepository: ICommonRepository) :
    UseCase<CommonUseCase.Params, CommonUseCase.Response>() {
    class Params(val job_code: String) : RequestValues
    class Response(val taskStateVo: TaskStateVo) : ResponseValue

    override fun executeUseCase(requestValues: Params?) {
        // The job code is sent under the key job_code. requestValues must be non-null, because !!
        // throws before any request is made.
        addDisposable(commonRepository.taskComplete(mapOf("job_code" to requestValues!!.job_code), object : ICommonRepository.Callback<TaskStateVo> {
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code, errorMsg)
            }

            override fun success(t: TaskStateVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }
}
