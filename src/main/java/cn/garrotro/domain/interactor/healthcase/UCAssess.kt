/*
 * Loads one page of health assessment data of a given type from the home repository. It reports
 * the result through the use case callback as a Response, or forwards the error code and message.
 */
package cn.garrotro.domain.interactor.healthcase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.health.HealthAssess
import cn.garrotro.domain.repository.IHomeRepository

import javax.inject.Inject

class UCAssess @Inject constructor(private val homeRepository: IHomeRepository)
    : UseCase<UCAssess.Params, UCAssess.Response>() {
    override fun executeUseCase(requestValues: Params?) {
        // The !! makes a null Params throw NullPointerException before the repository is called.
        // type, pageNum and pageSize are passed through without any range check.
        addDisposable(homeRepository.getAssess(requestValues!!.type, requestValues.pageNum,  requestValues.pageSize,object :
        IHomeRepository.Callback<HealthAssess>{
            override fun success(t: HealthAssess) {
                useCaseCallback.onSuccess(Response(t))
            }

            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code,msg)
            }

        }))
    }

    class Response(val healthAssess: HealthAssess) : UseCase.ResponseValue
    class Params(var type: Int, var pageNum: Int, var pageSize: Int) : UseCase.RequestValues
}
