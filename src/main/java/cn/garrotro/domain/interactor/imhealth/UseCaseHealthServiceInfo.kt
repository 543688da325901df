/*
 * Fetches the health service info list for one service type from the repository and hands the
 * list, unchanged, to useCaseCallback in Response; failures pass their code and message to
 * onError.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.HealthServiceInfoVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthServiceInfo @Inject constructor(val healthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthServiceInfo.RequestParam,UseCaseHealthServiceInfo.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // Named arguments bind the service type and the callback by parameter name; a null
        // requestValues makes !! throw NullPointerException before the call.
        addDisposable(healthReponsitory.getHealthServiceInfo(healthServiceType = requestValues!!.healthServiceType,callback = object :IImHealthReponsitory.Callback<List<HealthServiceInfoVo>>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: List<HealthServiceInfoVo>) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }

    class Response(var healthServiceInfoVo: List<HealthServiceInfoVo>) : UseCase.ResponseValue
    class RequestParam(val healthServiceType: String) : UseCase.RequestValues
}
