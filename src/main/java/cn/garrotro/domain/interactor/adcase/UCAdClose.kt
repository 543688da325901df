/*
 * Asks the ad repository to close one ad and relays the outcome to the use case callback.
 * executeUseCase passes the advertisement id and refuse_type from Params. The repository's
 * callback then wraps any success payload in a Response, or forwards the error code and message
 * unchanged.
 */
package cn.garrotro.domain.interactor.adcase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.repository.IAdRepository

import javax.inject.Inject

/**
 * 广告关闭
 *
 */
class UCAdClose @Inject constructor(val adRepository: IAdRepository)
    : UseCase<UCAdClose.Params, UCAdClose.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // The safe calls mean a null Params sends null for both arguments instead of failing here.
        addDisposable(adRepository.closeAdData(requestValues?.advertisementId, requestValues?.refuse_type,
                object : IAdRepository.Callback<Any> {
                    override fun success(t: Any) {
                        useCaseCallback.onSuccess(Response(t))
                    }

                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code, msg)
                    }

                }))
    }

    class Params(val advertisementId: String, val refuse_type: String) : RequestValues

    class Response(val any: Any) : ResponseValue
}
