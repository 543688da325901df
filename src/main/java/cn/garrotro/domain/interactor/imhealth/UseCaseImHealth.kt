/*
 * Fetches the health commodity list for one service type. executeUseCase reads healthServiceType
 * from the request and passes it to the repository. It registers the returned disposable through
 * addDisposable, then forwards the callback's error or list to useCaseCallback, wrapping the list
 * in Response.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.HealthCommodityVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

/**
 * imHealth:健康经理
 * getHealthCommodityList 获取商品列表
 */
class UseCaseImHealth @Inject constructor(val healthReponsitory: IImHealthReponsitory)
    : UseCase<UseCaseImHealth.RequestParam, UseCaseImHealth.Response>() {

    override fun executeUseCase(requestValues: RequestParam?) {
        // requestValues must not be null: the !! throws NullPointerException before the repository
        // is called.
        addDisposable(healthReponsitory.getHealthCommodityList(
                requestValues!!.healthServiceType,
                object : IImHealthReponsitory.Callback<List<HealthCommodityVo>> {
                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code, msg)
                    }

                    override fun success(t: List<HealthCommodityVo>) {
                        useCaseCallback.onSuccess(Response(t))
                    }
                }))
    }

    /**
     * The value is passed to getHealthCommodityList exactly as given.
     */
    class RequestParam(val healthServiceType: String) : UseCase.RequestValues
    class Response(var healthCommodityListVo: List<HealthCommodityVo>) : UseCase.ResponseValue

}
