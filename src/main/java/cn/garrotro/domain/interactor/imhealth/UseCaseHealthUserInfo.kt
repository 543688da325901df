/*
 * Fetches the health manager's user identity info. executeUseCase calls the repository, hands the
 * returned disposable to the base UseCase through addDisposable, and turns the repository callback
 * into useCaseCallback events. Success is wrapped in Response.
 */
package cn.garrotro.domain.interactor.imhealth

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.healthmanager.HealthUserInfoVo
import cn.garrotro.domain.repository.IImHealthReponsitory

import javax.inject.Inject

/**
 *  imHealth:健康经理
 *  getHealthUserInfo 获取用户身份信息用
 */
class UseCaseHealthUserInfo @Inject constructor(val healthReponsitory: IImHealthReponsitory)
    : UseCase<UseCaseHealthUserInfo.RequestParam, UseCaseHealthUserInfo.Response>() {

    /**
     * requestValues is never read, because RequestParam carries no fields.
     */
    override fun executeUseCase(requestValues: RequestParam?) {
        addDisposable(healthReponsitory.getHealthUserInfo(object : IImHealthReponsitory.Callback<HealthUserInfoVo> {
            override fun error(code: Int, msg: String?) {
                // The repository's code and message are passed on unchanged.
                useCaseCallback.onError(code, msg)
            }

            override fun success(t: HealthUserInfoVo) {
                useCaseCallback.onSuccess(Response(t))
            }

        }))
    }

    class RequestParam : UseCase.RequestValues
    class Response(var healthUserInfoVo: HealthUserInfoVo) : UseCase.ResponseValue

}
