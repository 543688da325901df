/*
 * Tells the server about one ad through the ad repository, passing only the advertisement id, and
 * relays the result. Any success payload is wrapped in a Response, and errors reach the use case
 * callback unchanged.
 */
package cn.garrotro.domain.interactor.adcase

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.repository.IAdRepository

import javax.inject.Inject

/**
 * 通知服务器
 *
 */
class UCAdNoticeServer @Inject constructor(val adRepository: IAdRepository)
    : UseCase<UCAdNoticeServer.Params, UCAdNoticeServer.Response>() {

    override fun executeUseCase(requestValues: Params?) {
        // With a null Params, the id sent is null.
        addDisposable(adRepository.noticeServer(requestValues?.advertisementId,
                object : IAdRepository.Callback<Any> {
                    override fun success(t: Any) {
                        useCaseCallback.onSuccess(Response(t))
                    }

                    override fun error(code: Int, msg: String?) {
                        useCaseCallback.onError(code, msg)
                    }

                }))
    }

    class Params(val advertisementId: String) : RequestValues

    class Response(val any: Any) : ResponseValue
}
