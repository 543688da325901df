/*
 * Loads one page of purchase records through the health repository's getBugRecord call and relays
 * the result, wrapping the HealthBuyRecordBeanVo in Response on success and passing the error code
 * and message to useCaseCallback.onError.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.HealthBuyRecordBeanVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

class UseCaseHealthBuyRecord @Inject constructor(val healthReponsitory: IImHealthReponsitory): UseCase<UseCaseHealthBuyRecord.RequestParam,UseCaseHealthBuyRecord.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // The first !! throws NullPointerException for a null requestValues; pageNum and pageSize
        // are passed as given, with no range check.
        addDisposable(healthReponsitory.getBugRecord(requestValues!!.pageNum,requestValues!!.pageSize,object :IImHealthReponsitory.Callback<HealthBuyRecordBeanVo>{
            override fun error(code: Int, msg: String?) {
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: HealthBuyRecordBeanVo) {
                useCaseCallback.onSuccess(Response(t))
            }
        }))
    }

    class Response(var healthBuyRecordBeanVo: HealthBuyRecordBeanVo) : UseCase.ResponseValue
    class RequestParam(val pageNum: Int,val pageSize: Int):UseCase.RequestValues
}
