/*
 * A use case that fetches another health manager's info by ID from the repository and reports the
 * result to useCaseCallback.
 */
package cn.syberix.healthmanager.kits.data.usecase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.HealthManagerInfoVO
import cn.garrotro.domain.repository.IImHealthReponsitory
import javax.inject.Inject

class UCHealthManagerInfo @Inject constructor(val healthReponsitory: IImHealthReponsitory) : UseCase<UCHealthManagerInfo.Params, UCHealthManagerInfo.Response>() {

    override fun executeUseCase(requestValues: Params) {
        // The handle returned by the repository goes to addDisposable. A repository error passes
        // its code and message through unchanged, and a success wraps the value object in
        // Response.
        addDisposable(healthReponsitory.getOtherManagerInfo(requestValues.healthManageId, object : IImHealthReponsitory.Callback<HealthManagerInfoVO> {
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: HealthManagerInfoVO) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }

    class Params(val healthManageId:String) : UseCase.RequestValues
    class Response(val managerInfo: HealthManagerInfoVO) : UseCase.ResponseValue
}
